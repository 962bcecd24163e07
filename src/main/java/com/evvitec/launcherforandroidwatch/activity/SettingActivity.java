/*
 * Settings screen whose public methods taking a View serve as button handlers; each one toggles or
 * steps a setting and saves it at once as a string through prefs. Toggle buttons keep their state
 * in their own text: a handler compares the current label with a StringConstants value, flips it
 * and stores the new label, which onCreate puts back on the button next time. showSettingDialog
 * opens one of three small dialogs whose minus and plus buttons rewrite the shown value and the
 * stored key together. MainActivity reads the stored "appcol" when it builds its grid.
 */
package com.evvitec.launcherforandroidwatch.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evvitec.launcherforandroidwatch.service.MyService;
import com.xtc.wearlauncher.R;

import app.launcher.core.config.PrefsHelper;
import app.launcher.core.config.StringConstants;

public class SettingActivity extends AppCompatActivity {
	/**
	 * Every setting here is read from prefs.sharedPreferences and written with prefs.editor
	 * followed by commit(), which writes synchronously.
	 */
	public PrefsHelper prefs = new PrefsHelper();
	/**
	 * Holds the dialog most recently opened by showSettingDialog; each call replaces it.
	 */
	public AlertDialog dialog;
	public Button stopButton;
	public Button restartButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = View.inflate(this, R.layout.activity_setting, null);
		prefs.applyTo(v);
		setContentView(v);

		stopButton = v.findViewById(R.id.stop_luauncher);
		restartButton = findViewById(R.id.restart_autoluauncher);
		// Stored values are button labels. "isStart" is null on first run and "isReStart" reads as
		// "", and both cases fall back to the default labels startLabel and restartDisabled.
		String savedStart = prefs.sharedPreferences.getString("isStart", null);
		String savedRestart = prefs.sharedPreferences.getString("isReStart", "");
		if (savedStart != null) {
			stopButton.setText(savedStart);
		} else {
			stopButton.setText(StringConstants.startLabel);
		}
		if(!savedRestart.isEmpty()){
			restartButton.setText(savedRestart);
		} else {
			restartButton.setText(StringConstants.restartDisabled);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Code 3 reaches the final else branch of showSettingDialog, the icon size dialog.
	 */
	public void BtnSetAppIconSize(View v) {
		showSettingDialog(3);
	}

	public void BtnUninstallLauncher(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
		builder.setMessage(StringConstants.uninstallMessage);
		builder.setPositiveButton(StringConstants.uninstallConfirm, (dialog, which) -> onUninstallConfirmed(dialog, which));
		builder.create().show();
	}

	private void onUninstallConfirmed(DialogInterface dialog, int id) {
		uninstallApp();
		dialog.dismiss();
	}

	public void BtnReStartLauncher(View v) {

		/**
		 * 自杀启动主程序 实际就是让主程序杀死 再启动主程序的过程
		 */
		Intent intent = new Intent(this, MainActivity.class);
		// The start request is issued first; killProcess then ends this app's process, taking this
		// activity with it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// 杀死该应用进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void BtnAutoReStartLauncher(View v) {
		// Any text other than restartDisabled counts as enabled. This handler only stores the
		// choice and relabels the button.
		if (restartButton.getText().toString().equals(StringConstants.restartDisabled)) {
			restartButton.setText(StringConstants.restartEnabled);
			Toast.makeText(SettingActivity.this, StringConstants.restartEnabledToast, Toast.LENGTH_SHORT).show();
			prefs.editor.putString("isReStart",StringConstants.restartEnabled);
			prefs.editor.commit();
		} else {
			restartButton.setText(StringConstants.restartDisabled);
			Toast.makeText(SettingActivity.this, StringConstants.restartDisabledToast, Toast.LENGTH_SHORT).show();
			prefs.editor.putString("isReStart",StringConstants.restartDisabled);
			prefs.editor.commit();
		}
	}


	public void BtnSetSetAppCol(View v) {
		showSettingDialog(1);

	}

	public void BtnSetAppSpacing(View v) {
		showSettingDialog(2);

	}

	public void BtnSetBackgroundA(View v) {
		// A missing key reads as "", which is not waterEnabled, so the first press enables the
		// setting.
		String savedBackground = prefs.sharedPreferences.getString("isStartWater", "");
		if( savedBackground.equals(StringConstants.waterEnabled) ){
			prefs.editor.putString("isStartWater",StringConstants.waterDisabled);
			prefs.editor.commit();
			Toast.makeText(SettingActivity.this, StringConstants.waterDisabledToast, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(SettingActivity.this, StringConstants.waterEnabledToast, Toast.LENGTH_SHORT).show();
			prefs.editor.putString("isStartWater",StringConstants.waterEnabled);
			prefs.editor.commit();
		}
	}


	public void BtnStopLauncher(View v) {
		// The button text is the state: startLabel means the service is to be started, and any
		// other text means it is to be stopped.
		if (stopButton.getText().toString().equals(StringConstants.startLabel)) {
			// 检查版本，安卓8.0及以上以前台服务启动
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				startForegroundService(new Intent(this, MyService.class));//启动服务
			} else {
				startService(new Intent(this, MyService.class));//启动服务
			}
			// What gets saved is the label shown after the toggle, and it is put back on the button
			// at the next onCreate.
			prefs.editor.putString("isStart",StringConstants.stopLabel);
			prefs.editor.commit();
			stopButton.setText(StringConstants.stopLabel);
			Toast.makeText(SettingActivity.this,StringConstants.startToast,Toast.LENGTH_SHORT).show();
		} else {
			stopService(new Intent(this, MyService.class));//关闭服务
			prefs.editor.putString("isStart",StringConstants.startLabel);
			prefs.editor.commit();
			stopButton.setText(StringConstants.startLabel);
			Toast.makeText(SettingActivity.this,StringConstants.stopToast,Toast.LENGTH_SHORT).show();
		}
	}



	public void BtnAboutLauncher(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(StringConstants.aboutTitle);
		// The about dialog reuses the privacy text as its message.
		builder.setMessage(StringConstants.privacyMessage);

		builder.setPositiveButton(StringConstants.aboutOk, (dialog, which) -> dialog.dismiss());

		builder.create().show();
	}


	/**
	 * Code 1 opens the column count dialog, 2 the spacing dialog, and any other value the icon
	 * size dialog. Each branch inflates its layout and shows the saved value in textView1, or the
	 * layout's own text when nothing is saved. It then wires BtnReduce and BtnPlus to handlers
	 * that read textView1, step it, store it and show it. The dialog has no buttons of its own, so
	 * changes are saved as they are made.
	 */
	public final void showSettingDialog(int code) {
		//获取自定义视图对象
		View mView = null;
		//加载XML布局文件
		if (code == 1) {
			mView = LayoutInflater.from(SettingActivity.this).inflate(R.layout.layout_appcol_dialog,null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(mView);
			TextView textView = mView.findViewById(R.id.textView1);
			String x1 = prefs.sharedPreferences.getString("appcol", null);
			// Every branch shows the saved string as is; parseInt throws NumberFormatException if
			// the stored value is not a number.
			if (x1 != null) {
				int colcal = Integer.parseInt(x1);
				if(colcal==3){
					textView.setText(x1);
				} else if(colcal==5){
					textView.setText(x1);
				}else if(colcal==7){
					textView.setText(x1);
				}else if (colcal==9){
					textView.setText(x1);
				}else{
					textView.setText(x1);
				}
			}else{
				// With nothing saved, the layout's initial text stays, and the minus and plus
				// handlers later parse it as the current count.
				textView.setText(textView.getText().toString());
			}
			Button reduceButton = mView.findViewById(R.id.BtnReduce);
			Button plusButton = mView.findViewById(R.id.BtnPlus);
			reduceButton.setOnClickListener(v -> decreaseAppCol(textView,v));
			plusButton.setOnClickListener(v->increaseAppCol(textView,v));
			dialog = builder.create();
			dialog.setView(mView);
			dialog.show();
		} else if(code == 2){
			mView = LayoutInflater.from(SettingActivity.this).inflate(R.layout.layout_appspace_dialog,null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(mView);
			TextView textView = mView.findViewById(R.id.textView1);
			String x1 = prefs.sharedPreferences.getString("appspace", null);
			if (x1 != null) {
				// Any saved value other than levelSmall or levelMedium is shown as levelLarge.
				if(x1.equals(StringConstants.levelSmall)){
					textView.setText(StringConstants.levelSmall);
				} else if(x1.equals(StringConstants.levelMedium)){
					textView.setText(StringConstants.levelMedium);
				}else{
					textView.setText(StringConstants.levelLarge);
				}
			}else{
				textView.setText(textView.getText().toString());
			}
			Button reduceButton = mView.findViewById(R.id.BtnReduce);
			Button plusButton = mView.findViewById(R.id.BtnPlus);
			reduceButton.setOnClickListener(v -> decreaseAppSpace(textView,v));
			plusButton.setOnClickListener(v->increaseAppSpace(textView,v));
			dialog = builder.create();
			dialog.setView(mView);
			dialog.show();
		} else {
			mView = LayoutInflater.from(SettingActivity.this).inflate(R.layout.layout_appiconsize_dialog,null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(mView);
			TextView textView = mView.findViewById(R.id.textView1);
			String x1 = prefs.sharedPreferences.getString("appiconsize", null);
			if (x1 != null) {
				if(x1.equals(StringConstants.levelSmall)){
					textView.setText(StringConstants.levelSmall);
				} else if(x1.equals(StringConstants.levelMedium)){
					textView.setText(StringConstants.levelMedium);
				}else{
					textView.setText(StringConstants.levelLarge);
				}
			}else{
				textView.setText(textView.getText().toString());
			}
			Button reduceButton = mView.findViewById(R.id.BtnReduce);
			Button plusButton = mView.findViewById(R.id.BtnPlus);
			reduceButton.setOnClickListener(v -> decreaseIconSize(textView,v));
			plusButton.setOnClickListener(v->increaseIconSize(textView,v));
			dialog = builder.create();
			dialog.setView(mView);
			dialog.show();
		}
	}


	private void decreaseAppCol(TextView textView,View v) {
		// Steps down by 2 while above 3, so 7 becomes 5, 5 becomes 3 and 3 stays 3; the value is
		// stored even when unchanged.
		int colcal = Integer.parseInt(textView.getText().toString());
		if(colcal>3){
			colcal-=2;
		}
		String m = Integer.toString(colcal);
		prefs.editor.putString("appcol", m);
		prefs.editor.commit();
		textView.setText(m);
	}

	private void increaseAppCol(TextView textView,View v) {
		int colcal = Integer.parseInt(textView.getText().toString());
		// Steps up by 2 only when strictly between 1 and 11: 7 becomes 9, 9 becomes 11 and 11
		// stays 11. A value of 1 or less never changes here.
		if(colcal>1 && colcal<11){
			colcal+=2;
		}
		String m = Integer.toString(colcal);
		prefs.editor.putString("appcol", m);
		prefs.editor.commit();
		textView.setText(m);
	}

	private void decreaseAppSpace(TextView textView,View v) {
		String x = textView.getText().toString();
		// Large goes to medium and medium to small; small or any other text ends at small.
		String m = StringConstants.levelSmall;
		if(x.equals(StringConstants.levelLarge)){
			m = StringConstants.levelMedium;
		}else if(x.equals(StringConstants.levelMedium)){
			m = StringConstants.levelSmall;
		}
		prefs.editor.putString("appspace", m);
		prefs.editor.commit();
		textView.setText(m);
	}

	private void increaseAppSpace(TextView textView,View v) {
		String x = textView.getText().toString();
		// Small goes to medium and medium to large; anything else, large included, stays or
		// becomes large.
		String m = StringConstants.levelMedium;
		if(x.equals(StringConstants.levelSmall)){
			m = StringConstants.levelMedium;
		}else if(x.equals(StringConstants.levelMedium)){
			m = StringConstants.levelLarge;
		}else{
			m = StringConstants.levelLarge;
		}
		prefs.editor.putString("appspace", m);
		prefs.editor.commit();
		textView.setText(m);
	}

	/**
	 * Same stepping as decreaseAppSpace, stored under "appiconsize".
	 */
	private void decreaseIconSize(TextView textView,View v) {
		String x = textView.getText().toString();
		String m = StringConstants.levelSmall;
		if(x.equals(StringConstants.levelLarge)){
			m = StringConstants.levelMedium;
		}else if(x.equals(StringConstants.levelMedium)){
			m = StringConstants.levelSmall;
		}
		prefs.editor.putString("appiconsize", m);
		prefs.editor.commit();
		textView.setText(m);
	}

	/**
	 * Same stepping as increaseAppSpace, stored under "appiconsize".
	 */
	private void increaseIconSize(TextView textView,View v) {
		String x = textView.getText().toString();
		String m = StringConstants.levelMedium;
		if(x.equals(StringConstants.levelSmall)){
			m = StringConstants.levelMedium;
		}else if(x.equals(StringConstants.levelMedium)){
			m = StringConstants.levelLarge;
		}else{
			m = StringConstants.levelLarge;
		}
		prefs.editor.putString("appiconsize", m);
		prefs.editor.commit();
		textView.setText(m);
	}

	public void uninstallApp() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DELETE);
		// ACTION_DELETE with a package: URI asks the system uninstaller to remove this launcher's
		// package; the system shows its own confirmation.
		intent.setData(Uri.parse("package:"+ StringConstants.ownPackageName));
		startActivity(intent);
	}

}
