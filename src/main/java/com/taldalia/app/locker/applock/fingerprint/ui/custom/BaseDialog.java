/*
 * Fragment dialog that inflates dialog_base in a window with no title, binds its views with
 * ButterKnife from onCreateView to onDestroyView, and passes button taps to an optional listener.
 * The setters write straight into the bound views, so they can only be called while those views
 * are bound.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taldalia.app.locker.applock.fingerprint.R;

/**
 * A dialog with a title, one text field and two buttons. Subclasses set the texts after
 * super.onCreateView and get the buttons' taps through MrDialogListener: the right button hands
 * over the field's text.
 */
public class BaseDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTile;
    @BindView(R.id.edt_content)
    protected EditText edtContent;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;

    protected Context context;

    private MrDialogListener mListener;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so subclasses have a context; it is set before onCreateView runs.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The feature has to be requested before the dialog window gets its content, which
        // DialogFragment sets from the view returned here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_base, container, false);
        // The Unbinder is kept so onDestroyView can release these bindings when the view goes
        // away.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the Unbinder after use means each binding is unbound only once, even if
        // onDestroyView comes again without a new onCreateView.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void setTitle(String title) {
        tvTile.setText(title);
    }

    public void setContent(String content) {
        edtContent.setText(content);
    }

    public void setInputTypeEdtContent(int inputType) {
        edtContent.setInputType(inputType);
    }

    public void setTextButtonLeft(String text) {
        btnLeft.setText(text);
    }

    public void setTextButtonRight(String text) {
        btnRight.setText(text);
    }

    public void setMrDialogListener(MrDialogListener listener) {
        mListener = listener;
    }

    /**
     * Both buttons come here; the left one then also reaches onClickLeft.
     */
    @OnClick({R.id.btn_left, R.id.btn_right})
    void onClick(View view) {
        if (view.getId() == R.id.btn_right && mListener != null) {
            // The text is trimmed before it is handed over, so "  1234 " arrives as "1234".
            // Without a listener, the tap is dropped.
            mListener.onCLickBtnRight(edtContent.getText().toString().trim());
        }
    }

    @OnClick(R.id.btn_left)
    void onClickLeft() {
        if (mListener != null) {
            mListener.onClickBtnLeft();
        }
    }

    public interface MrDialogListener {
        void onClickBtnLeft();

        void onCLickBtnRight(String text);
    }
}
