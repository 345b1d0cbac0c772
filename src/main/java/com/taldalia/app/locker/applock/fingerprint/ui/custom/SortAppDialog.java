/*
 * Shows a dialog in which the user picks one sort key (name, date or size) and one direction
 * (ascending or descending), then passes the pair to a registered listener. Both choices are
 * stored in fields of one enum type. Each option click sets one field and calls
 * updateCurTypeCheckMarkDrawable, which redraws the check marks and labels the button OK once both
 * fields are set, or Cancel otherwise. Pressing the button sends a SortObj to the listener only
 * when a listener and both choices exist, and it dismisses the dialog in every case. Views are
 * bound in onCreateView before any redraw, and the window is sized in onResume.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.SortObj;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;

public class SortAppDialog extends DialogFragment {

    /**
     * These fields are filled by ButterKnife when bindViews runs. They are null until then, so
     * updateCurTypeCheckMarkDrawable must not run before onCreateView.
     */
    @BindView(R.id.ck_tv_by_name)
    AppCompatCheckedTextView ckTVName;
    @BindView(R.id.ck_tv_by_date)
    AppCompatCheckedTextView ckTVDate;
    @BindView(R.id.ck_tv_by_size)
    AppCompatCheckedTextView ckTVSize;
    @BindView(R.id.ck_tv_acs)
    AppCompatCheckedTextView ckTVAscending;
    @BindView(R.id.ck_tv_des)
    AppCompatCheckedTextView ckTVDescending;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Holds BY_NAME, BY_DATE or BY_SIZE. Null means no sort key is chosen yet.
     */
    private EnumSortApps mType;
    /**
     * Holds ASCENDING or DESCENDING. The enum mixes keys and directions, so only the field a value
     * is stored in keeps the two roles apart.
     */
    private EnumSortApps mCondition;

    //region Interface
    private ItfSortAppListener mListener;

    /**
     * Receives the chosen sort when the button is pressed. It is set through
     * setItfSortAppListener.
     */
    public interface ItfSortAppListener {
        void sortApps(SortObj sort);
    }
    //endregion

    //region New instance
    public static final String TAG = "SortAppDialog";

    public SortAppDialog() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * No sort state is passed in. The starting selection comes from a freshly built SortObj in
     * bindViews.
     */
    public static SortAppDialog newInstance(){
        SortAppDialog frag = new SortAppDialog();
        Bundle args = new Bundle();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        setSizeOfDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before content is attached to the window, so it comes before
        // the inflated view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // attachToRoot is false because the dialog attaches the returned view itself.
        View root = inflater.inflate(R.layout.dialog_sort_app, container, false);
        // Binding before returning makes the view fields non-null and draws the starting check
        // marks.
        bindViews(root);
        return root;
    }
    //endregion

    //region Update view
    public void setCheckMarkDrawable(AppCompatCheckedTextView view, AppCompatCheckedTextView... views){
        // The first view gets the check icon and every other view passed in loses its icon, so one
        // option per group shows a mark. For example, (ckTVDate, ckTVName, ckTVSize) marks only
        // date.
        view.setCheckMarkDrawable(R.drawable.ic_done_blue);

        for(AppCompatCheckedTextView viewOther : views) {
            viewOther.setCheckMarkDrawable(null);
        }
    }

    /**
     * Redraws both groups from the two fields. A null field leaves that group's marks as they
     * were. For example, with mType BY_SIZE and mCondition null, size is checked and the button
     * reads Cancel.
     */
    public void updateCurTypeCheckMarkDrawable(){
        if(mType != null) {
            // Only the three key values have cases, so a direction value in mType would mark
            // nothing.
            switch (mType) {
                case BY_NAME:
                    setCheckMarkDrawable(ckTVName, ckTVDate, ckTVSize);
                    break;
                case BY_DATE:
                    setCheckMarkDrawable(ckTVDate, ckTVName, ckTVSize);
                    break;
                case BY_SIZE:
                    setCheckMarkDrawable(ckTVSize, ckTVName, ckTVDate);
                    break;
            }
        }

        // Putting the constant first keeps the comparison valid when mCondition is null.
        if(EnumSortApps.ASCENDING == mCondition){
            setCheckMarkDrawable(ckTVAscending, ckTVDescending);
        }
        else if(EnumSortApps.DESCENDING == mCondition){
            setCheckMarkDrawable(ckTVDescending, ckTVAscending);
        }

        if(mType != null && mCondition != null){
            btnOk.setText(getString(R.string.action_ok));
        }
        else{
            btnOk.setText(getString(R.string.action_cancel));
        }
    }
    //endregion

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //region Bound views
    @OnClick(value = { R.id.ck_tv_des, R.id.ck_tv_acs, R.id.ck_tv_by_date, R.id.ck_tv_by_name, R.id.ck_tv_by_size, R.id.btn_ok })
    void onClick(View v) {
        // Each option click overwrites one field and redraws. No case clears a choice, so once a
        // group is set it stays set.
        switch(v.getId()){
            case R.id.ck_tv_by_name: {
                mType = EnumSortApps.BY_NAME;
                updateCurTypeCheckMarkDrawable();
                break;
            }
            case R.id.ck_tv_by_date: {
                mType = EnumSortApps.BY_DATE;
                updateCurTypeCheckMarkDrawable();
                break;
            }
            case R.id.ck_tv_by_size: {
                mType = EnumSortApps.BY_SIZE;
                updateCurTypeCheckMarkDrawable();
                break;
            }
            case R.id.ck_tv_acs: {
                mCondition = EnumSortApps.ASCENDING;
                updateCurTypeCheckMarkDrawable();
                break;
            }
            case R.id.ck_tv_des: {
                mCondition = EnumSortApps.DESCENDING;
                updateCurTypeCheckMarkDrawable();
                break;
            }
            case R.id.btn_ok: {
                // If any of the three is missing, the button only closes the dialog.
                if (mListener != null && mType != null && mCondition != null) {
                    mListener.sortApps(new SortObj(mType, mCondition));
                }

                // This is the last case, so it needs no break.
                dismiss();
            }
        }
    }
    //endregion

    //region Utils
    public enum EnumSortApps{
        /**
         * Keys and directions share this enum, so a SortObj carries both as the same type.
         */
        BY_NAME,
        BY_SIZE,
        BY_DATE,
        ASCENDING,
        DESCENDING
    }

    /**
     * getDialog() must already return a dialog here, so call this only after the dialog has been
     * created.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * ButterKnife.bind runs SortAppDialog_ViewBinding, which assigns the view fields and click
     * listeners. The two fields are then seeded from a new SortObj's getters, and the marks are
     * drawn to match.
     */
    private void bindViews(View v) {
        AppLogger.d("bindview");
        ButterKnife.bind(this, v);
        SortObj sortObj = new SortObj();
        if(sortObj != null){
            mType = sortObj.getType();
            mCondition = sortObj.getCondition();
            updateCurTypeCheckMarkDrawable();
        }
    }

    /**
     * Runs from onResume, when the dialog window exists. It needs a non-null getActivity() and
     * getDialog().
     */
    public void setSizeOfDialog(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Window window = getDialog().getWindow();

        // WRAP_CONTENT on both axes sizes the window to the inflated layout, centred on screen.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Keeps one listener and replaces any earlier one. Passing null turns off the callback.
     */
    public void setItfSortAppListener(ItfSortAppListener listener){
        mListener = listener;
    }
    //endregion
}
