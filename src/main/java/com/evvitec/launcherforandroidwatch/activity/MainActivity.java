/*
 * Shows the device's launchable apps as a grid of icons in a zoomable RecyclerView and starts the
 * app whose icon is touched. onCreate sets up spacing and saved appearance, may show a consent
 * dialog and registers two broadcast receivers. It then fills resolveInfos, turns it into appList
 * and binds appList to an AppAdapter, in that order. appList is shared between the adapter and
 * onItemTouch, which looks entries up by adapter position. The receivers registered in onCreate
 * are unregistered in onDestroy.
 */
package com.evvitec.launcherforandroidwatch.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.launcher.adapter.AppAdapter;

import com.evvitec.launcherforandroidwatch.reciver.AppInstallOrRemoveReciver;
import com.evvitec.launcherforandroidwatch.reciver.InnerRecevier;
import com.evvitec.launcherforandroidwatch.viewmanager.WatchLauncherLayoutManager;
import com.evvitec.launcherforandroidwatch.viewmanager.ZoomRecyclerView;
import com.xtc.wearlauncher.R;

import app.launcher.core.config.PrefsHelper;
import app.launcher.core.config.StringConstants;
import app.launcher.core.model.AppInfo;
import app.launcher.core.util.SafetyChecker;
import app.launcher.core.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity{
	public AppAdapter adapter;
	/**
	 * Launcher activities found by loadLauncherApps, sorted by label; loadAppInfos reads this
	 * list, so it must be filled first.
	 */
	public List<ResolveInfo> resolveInfos;
	/**
	 * Built by loadAppInfos and handed to the adapter as is, so an adapter position is also an
	 * index into this list.
	 */
	public List<AppInfo> appList;
	public ZoomRecyclerView recyclerView;// 显示桌面app图标的RecyclerView

	public PrefsHelper prefs = new PrefsHelper();

	// 传给布局管理器的列数
	public int columnCount = 7;

	// Registered in onCreate, unregistered in onDestroy.
	private AppInstallOrRemoveReciver receiver;
	private InnerRecevier mHomeKeyReceiver;

	@Override
	@SuppressLint("CommitPrefEdits")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		recyclerView = findViewById(R.id.list);
		recyclerView.setEnableScale(true);

		// 添加条目间距
		int space = 20; // 间距20
		SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
		recyclerView.addItemDecoration(itemDecoration);

		LinearLayoutCompat main_layout = findViewById(R.id.main_layout);
		prefs.applyTo(main_layout);
		
		// 检查是否需要显示隐私协议弹窗
		showPrivacyDialog();

		// 注册应用安装&卸载 监听器
		registerCloseReceiver();
		registerPackageReceiver();

		// Order matters: loadAppInfos iterates resolveInfos and setupViews hands appList to the
		// adapter, so calling either one earlier hits a null list.
		loadLauncherApps();//获取目录
		loadAppInfos(resolveInfos);//初始化数据
		setupViews();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mHomeKeyReceiver);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	public final void showPrivacyDialog() {
		// A missing key reads as "", so the dialog keeps appearing until agreeing stores "no";
		// choosing exit ends the process through System.exit(0).
		if (!"no".equals(prefs.sharedPreferences.getString("IsYinsi", ""))) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(StringConstants.privacyTitle);
			builder.setMessage(StringConstants.privacyMessage);

			builder.setPositiveButton(StringConstants.privacyAgree, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					prefs.editor.putString("IsYinsi", "no");
					prefs.editor.commit();
				}
			});

			builder.setNegativeButton(StringConstants.privacyExit, (dialog, which) -> System.exit(0));


			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	// 注册应用安装&卸载 监听器
	public final void registerPackageReceiver() {
		// 注册应用安装&卸载 监听器
		IntentFilter filter = new IntentFilter();
		receiver = new AppInstallOrRemoveReciver();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so the filter must name that scheme to match
		// them.
		filter.addDataScheme("package");
		registerReceiver(receiver, filter);
	}

	@SuppressLint("QueryPermissionsNeeded")
	public final void loadLauncherApps() {
		Intent mainlauncherintent = new Intent(Intent.ACTION_MAIN, null);
		mainlauncherintent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager packageManager = getPackageManager();
		resolveInfos = packageManager.queryIntentActivities(mainlauncherintent, 0);
		// DisplayNameComparator orders by each activity's loaded label, giving an alphabetical
		// grid.
		Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(packageManager));
	}

	public final void setupViews() {
		setupEmpty();
		setupRecyclerView();
	}

	public final void setupEmpty() {
	}

	public final void setupRecyclerView() {
		adapter = new AppAdapter(this, appList);
		// Column count written in SettingActivity, 7 when none is saved.
		columnCount = Integer.parseInt(prefs.sharedPreferences.getString("appcol", "7"));
		recyclerView.setLayoutManager(new WatchLauncherLayoutManager(columnCount,true));
		recyclerView.setAdapter(adapter);
		// Touches on any item reach onItemTouch together with the item's adapter position.
		adapter.setOnItemTouchListener((view, position, event) -> onItemTouch(view, position, event));

		recyclerView.requestFocus();
	}

	public void registerCloseReceiver() {
		mHomeKeyReceiver = new InnerRecevier();
		registerReceiver(mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		mHomeKeyReceiver.setListening(true);
	}

	
	// 构建桌面app列表
	public final void loadAppInfos(List<ResolveInfo> resolveInfos) {
		PackageManager packageManager = getPackageManager();
		String packagename;
		Drawable icon_drawable;
		appList = new ArrayList<AppInfo>();
		for (int i = 0; i < resolveInfos.size(); i++) {
			packagename = resolveInfos.get(i).activityInfo.packageName;
			String activityname = resolveInfos.get(i).activityInfo.name;
			icon_drawable = resolveInfos.get(i).activityInfo.loadIcon(packageManager);

			// A failed lookup only shows a toast; the entry is still built and added below.
			try {
				packageManager.getPackageInfo(packagename, i).applicationInfo.loadLabel(packageManager)
						.toString();
			} catch (Exception e) {
				Toast.makeText(this, "no appName", Toast.LENGTH_SHORT).show();
			}
			AppInfo baseBean = new AppInfo();
			baseBean.icon = icon_drawable;
			baseBean.className = activityname;
			baseBean.packageName = packagename;
			// The launcher's own package is left out of the grid and only printed.
			if (!packagename.equals(StringConstants.ownPackageName)) {
				appList.add(baseBean);
			} else {
				System.out.println(baseBean.packageName);
			}
		}
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
	}


	private void onItemTouch(View view, int position, MotionEvent event) {
		// Only the finger-up event launches, and only when SafetyChecker.isSafe() returns true;
		// down and move events are ignored.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 触摸事件的动作为抬起（即手指离开屏幕）

			if (SafetyChecker.isSafe()) {
				// 点击事件处理
				Intent intent = new Intent();
				// Builds an explicit component from the entry's package and activity class names,
				// so exactly that activity is started.
				intent.setClassName(appList.get(position).packageName,
						appList.get(position).className);
				startActivity(intent);
			}
		}
	}
}
