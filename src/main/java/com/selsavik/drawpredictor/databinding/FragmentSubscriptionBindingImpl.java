/*
 * Concrete binding for fragment_subscription. It maps eight views, installs three click callbacks
 * and sends each click to the stored fragment according to its source id. The constructor maps the
 * views, clears their tags and creates callbacks 1 to 3. It then calls invalidateAll so that the
 * first executeBindings attaches them. setFragment only records the fragment and sets its dirty
 * bit, because _internalCallbackOnClick reads mFragment each time a click arrives.
 */
package com.selsavik.drawpredictor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selsavik.drawpredictor.R;
import com.selsavik.drawpredictor.generated.callback.OnClickListener;

/**
 * Concrete binding for fragment_subscription: btnMonth and btnWeeks call fragment.pay(view) and
 * btnUsd calls fragment.payWithUsd().
 */
public class FragmentSubscriptionBindingImpl extends FragmentSubscriptionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 4 to 7 here so that
        // mapBindings can place them; the root and the three buttons get slots 0 to 3 from their
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pgLoading, 4);
        sViewsWithIds.put(R.id.txtOneMonth, 5);
        sViewsWithIds.put(R.id.txtTwoWeeks, 6);
        sViewsWithIds.put(R.id.txtContact, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // click callbacks for the three buttons
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentSubscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, three buttons and four views that have only an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameters, not slot order: btnMonth is slot 1, btnUsd
        // slot 3 and btnWeeks slot 2, while txtContact is slot 7, passed before txtOneMonth at 5
        // and txtTwoWeeks at 6.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Only views mapped through tags have their tags cleared; the id-only views were found by
        // id and are left as they are.
        this.btnMonth.setTag(null);
        this.btnUsd.setTag(null);
        this.btnWeeks.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The source ids 1, 2 and 3 reach _internalCallbackOnClick and choose the action there, so
        // they must match its switch cases.
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly the click-listener bit, which makes the next executeBindings attach
                // all three callbacks.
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
        // Only variable id 1, BR.fragment, is accepted; any other id returns false and nothing
        // changes.
        if (1 == variableId) {
            setFragment((com.selsavik.drawpredictor.fragments.SubscriptionFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.selsavik.drawpredictor.fragments.SubscriptionFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Setting only bit 0x1 means the rebind does not attach the listeners again; the next
            // click reads the new fragment.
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
            // The flags are copied and cleared under the lock so that a bit set during this pass
            // is kept for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // btnMonth gets source 1, btnWeeks gets 2 and btnUsd gets 3.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnMonth.setOnClickListener(mCallback1);
            this.btnWeeks.setOnClickListener(mCallback2);
            this.btnUsd.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // One read of the field serves both the null check and the call below, so a concurrent
        // setFragment cannot slip in between them.
        com.selsavik.drawpredictor.fragments.SubscriptionFragment fragment = mFragment;
        if (fragment == null) {
            return;
        }
        // Sources 1 and 2 both call pay with the clicked view, which is the only thing that tells
        // them apart. For example, a tap on btnWeeks arrives as source 2 with btnWeeks as
        // callbackArg_0. Any other source id does nothing.
        switch (sourceId) {
            case 1:
            case 2: {
                fragment.pay(callbackArg_0);
                break;
            }
            case 3: {
                fragment.payWithUsd();
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): click listeners
    flag mapping end*/
}
