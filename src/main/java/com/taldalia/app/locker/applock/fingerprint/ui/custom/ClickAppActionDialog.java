/*
 * Full-screen dialog for one app: it shows that app's icon and offers open and lock/unlock
 * actions, which are reported to an optional ItfClickAppListener. The app id and current lock flag
 * travel in the arguments from newInstance to onCreate. bindViews uses them to pick the button
 * label and the icon source. A dedicated Picasso instance with AppIconRequestHandler loads the
 * icon, and onDestroyView shuts it down together with the ButterKnife unbinder.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.AppIconRequestHandler;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.squareup.picasso.Picasso;

public class ClickAppActionDialog extends DialogFragment {

  public static final String TAG = "ClickAppActionDialog";
  private static final String CURR_LOCK_FLAG = "CURR_LOCK_FLAG";
  private static final String CURR_APP_ID = "CURR_APP_ID";
  Unbinder mUnbinder;

  @BindView(R.id.progressbar)
  ProgressBar mProgressBar;
  @BindView(R.id.imv_app)
  ImageView imvApp;
  @BindView(R.id.btn_unlock)
  TextView btnLockUnlock;
  private String mCurrAppId;
  private Picasso mPicasso;

  /**
   * True makes the button read action_unlock; false makes it read action_lock.
   */
  private boolean mIsCurrLockFlag;
  private ItfClickAppListener mListener;


  public static ClickAppActionDialog newInstance(String appId, boolean isLock) {
    ClickAppActionDialog feedbackDialog = new ClickAppActionDialog();
    Bundle args = new Bundle();
    args.putBoolean(CURR_LOCK_FLAG, isLock);
    args.putString(CURR_APP_ID, appId);
    feedbackDialog.setArguments(args);
    return feedbackDialog;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mIsCurrLockFlag = getArguments().getBoolean(CURR_LOCK_FLAG);
      mCurrAppId = getArguments().getString(CURR_APP_ID);
    }

    // setStyle only takes effect before the dialog is created, which is why it is set in onCreate.
    setStyle(STYLE_NORMAL, R.style.DialogFragmentThemeFullScreen);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Cancel-on-outside is off; with the full-screen style, a tap on view_root is what closes the
    // dialog.
    getDialog().setCanceledOnTouchOutside(false);
    View view = inflater.inflate(R.layout.click_app_action_dialog, container, false);
    bindViews(view);
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @OnClick({R.id.view_root, R.id.btn_open, R.id.btn_unlock})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.view_root:
        dismiss();
        break;
      case R.id.btn_open:
        // Open reports the app id but leaves the dialog up; lock/unlock reports it and then
        // dismisses.
        if (mListener != null)
          mListener.openThisApp(mCurrAppId);
        break;
      case R.id.btn_unlock:
        if (mListener != null)
          mListener.onLockUnlockApp(mCurrAppId);
        dismiss();
        break;
    }
  }

  public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
    getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);
  }

  private void bindViews(View view) {
    AppLogger.d("bindview");
    mUnbinder = ButterKnife.bind(this, view);

    // A Picasso instance built for this dialog with AppIconRequestHandler added, so URIs from
    // AppIconRequestHandler.getUri can be loaded.
    Picasso.Builder picassoBuilder = new Picasso.Builder(getContext());
    picassoBuilder.addRequestHandler(new AppIconRequestHandler(getContext()));
    mPicasso = picassoBuilder.build();

    btnLockUnlock.setText(getString(mIsCurrLockFlag ? R.string.action_unlock : R.string.action_lock));
    // The phone app is a special case: its icon comes from PriorityAppsHelper's phone info instead
    // of through Picasso.
    if (PriorityAppsHelper.isPhoneApp(mCurrAppId)) {
      setImageResource(imvApp, PriorityAppsHelper.getAppPhoneInfo(getContext().getPackageManager()).getIcon());
    } else {
      mPicasso.load(AppIconRequestHandler.getUri(mCurrAppId)).into(imvApp);
    }
  }

  private void setImageResource(ImageView imageView, Drawable drawable) {
    imageView.setImageDrawable(drawable);
  }


  public void setSizeOfDialog() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    Window window = getDialog().getWindow();
    // Uses the full screen width with wrapped height, with no maximum width applied.
    window.setLayout(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Both the unbinder and Picasso are created in bindViews during onCreateView; shutdown
    // releases this dialog's own Picasso instance.
    mUnbinder.unbind();
    mPicasso.shutdown();
  }


  public void setItfClickAppListener(ItfClickAppListener listener) {
    mListener = listener;
  }

  public interface ItfClickAppListener {
    void openThisApp(String appId);
    void onLockUnlockApp(String appId);
  }
}
