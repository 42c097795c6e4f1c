/*
 * Concrete binding for fragment_sub_alternative that wires the button's click to the stored
 * fragment. The constructor maps the two tagged views, clears their tags, creates one click
 * callback with source id 1 and calls invalidateAll. invalidateAll sets the listener flag and
 * requests a rebind. executeBindings later takes mDirtyFlags under a lock and installs the
 * listener only when that flag is set. setFragment sets only the fragment flag, because the click
 * handler reads mFragment at the moment of the click.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selsavik.drawpredictor.generated.callback.OnClickListener;

/**
 * Concrete binding for fragment_sub_alternative: btnRequest calls fragment.requestAddress().
 */
public class FragmentSubAlternativeBindingImpl extends FragmentSubAlternativeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // click callback for the button
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentSubAlternativeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array with 2 slots; the casts below take slot 0 as the root
        // LinearLayout and slot 1 as the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentSubAlternativeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means no observable object is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        // The tags were needed only to place the views in the array, so they are cleared once the
        // views are mapped.
        this.btnRequest.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: the value becomes exactly 0x2, the click-listener
                // bit, which is the only bit executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is BR.fragment; any other id is refused by returning false.
        if (1 == variableId) {
            setFragment((com.selsavik.drawpredictor.fragments.SubAlternativeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.selsavik.drawpredictor.fragments.SubAlternativeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Only the fragment bit is set, so the rebind that follows does not set the listener
            // again; the new fragment is used at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting the flags together under the lock means a bit set by a
            // concurrent setter is not cleared without being seen; that setter's own requestRebind
            // causes a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnRequest.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A local copy lets one null check cover the call even if setFragment changes the field at
        // the same moment.
        com.selsavik.drawpredictor.fragments.SubAlternativeFragment fragment = mFragment;
        if (fragment != null) {
            fragment.requestAddress();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): click listeners
    flag mapping end*/
}
