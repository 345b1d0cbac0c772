/*
 * Runs a two-step passcode entry: the first detected passcode is stored and the view is told to
 * switch to confirmation, and each later entry is compared against it. On a match the view
 * receives the passcode; savePassword then writes the stored passcode, the selected DIY theme
 * style and a JSON array of the photo URIs through SetupPasswordModel. The intent given to
 * setIntent decides whether the primary or the secondary set of values is written, so setIntent
 * must be called before savePassword.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.diysetup.confirmpass.presenter;

import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.confirmpass.view.DiySetupConfirmPassMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.model.SetupPasswordModel;
import com.taldalia.lock.themes.data.entity.DiyTheme;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DiySetupConfirmPassPresenter extends BasePresenter<DiySetupConfirmPassMvpView> {
  public final int STATE_INITIALIZING = 1;
  public final int STATE_CONFIRMING = 2;

  private int mState = STATE_INITIALIZING;
  private String mSavedPassword;
  private Intent mIntent;

  /**
   * In the confirming state a mismatch leaves the state unchanged, so the user can retry against
   * the same first entry until refresh restarts the sequence.
   */
  public void onPasswordDetected(String password) {
    if (mState == STATE_INITIALIZING) {
      mSavedPassword = password;
      getMvpView().switchToConfirmingState();
      mState = STATE_CONFIRMING;
    } else if (mState == STATE_CONFIRMING) {
      if (isPasscodeMatched(password)) {
        getMvpView().onPasscodeConfirmed(password);
      } else {
        getMvpView().onPasscodeNotMatched();
      }
    }
  }

  private boolean isPasscodeMatched(String currentPasscode) {
    // Depends on mSavedPassword having been set by the first onPasswordDetected call; the
    // confirming branch is reachable only after that.
    return mSavedPassword.equals(currentPasscode);
  }

  public void refresh() {
    // Only the state is reset; the old mSavedPassword stays until the next detected passcode
    // overwrites it.
    mState = STATE_INITIALIZING;
    getMvpView().refreshLayout();
  }

  public void savePassword(ArrayList<MediaObj> listPhotos, int indexTheme) {
    ArrayList<String> uriList = new ArrayList<>();
    for (MediaObj mediaObj : listPhotos) {
      uriList.add(mediaObj.getUri());
    }
    DiyTheme diyThemeSelect = getThemeModules().getDiyThemeSelect(getMvpView().getContext());
    SetupPasswordModel passwordModel = new SetupPasswordModel(getMvpView().getContext());
    // Example: two selected photos become one JSON array string holding their two URIs, stored as
    // a single value.
    String jsonString = new Gson().toJson(uriList);
    // Only the presence of the extra matters, so an extra carrying false still selects the
    // secondary slots.
    if (!mIntent.hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
      passwordModel.saveThemeData(indexTheme, diyThemeSelect.getStyle());
      passwordModel.savePassword(mSavedPassword);
      passwordModel.savePhoto(jsonString);
    } else {
      passwordModel.saveThemeData2nd(indexTheme, diyThemeSelect.getStyle());
      passwordModel.savePassword2nd(mSavedPassword);
      passwordModel.savePhoto2nd(jsonString);
    }
  }

  public void setIntent(Intent intent) {
    mIntent = intent;
  }
}
