/*
 * Checks a server-hosted version.xml against the installed app's version name and walks the user
 * through dialogs to download and install a newer APK. init() fetches the XML asynchronously;
 * updateVersionInfo parses it into the static SoftwareVersionInfo and then calls checkUpdate,
 * which shows the update notice, the "already latest" dialog or nothing, depending on type and the
 * stored ignore preferences. Accepting the notice starts showDownloadDialog, whose completion
 * callback runs installApk, and installApk launches the system installer only after the APK's
 * signatures match the installed app's. The version info is static and shared by every instance,
 * while dismiss() cancels any download and clears the context, fragment manager and preferences,
 * so it must be the last call.
 */
package cn.melsavan.icfw.utils;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.util.Xml;
import android.widget.ProgressBar;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.SoftwareVersionInfo;

import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.frame.http.callback.DownloadProgressCallBack;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

import utils.LogUtils;

/**
 * 应用升级更新类<br>
 * <blockquote><pre>
 * 服务器上version.xml文件如下:
 *    <name> 1.0.2 </name>
 *    <manner> force</manner>
 *    <description></description>
 *    <url></url>
 * </pre></blockquote>
 */
public class UpdateManager implements LifecycleObserver {
    /**
     * Tag used for every log line written by this class.
     */
    private final String TAG = "UpdateManager";
    /**
     * Preference key for the "don't remind me" flag, written by the notice dialog's cancel button
     * and read by checkUpdate in automatic mode.
     */
    private final String IGNORE_UPDATE = "isIgnoreUpdate";    //更新标示符
    /**
     * Preference key for the time in milliseconds at which the user last postponed; reset to 0
     * when the user accepts an update.
     */
    private final String LAST_IGNORE_TIME = "lastIgnoreTime"; //上次忽略更新的时间
    /**
     * Name of the SharedPreferences file opened in the constructor.
     */
    private final String RainbowDriver = "RainbowDriver";  //sharedPreference名称
    /**
     * Used both as the download's save name and to locate the file in installApk, so the two
     * always refer to the same file.
     */
    private final String filename = "dzhy.apk";
    /**
     * 显示的类型 0：手动显示 1：自动显示
     */
    private int type;
    /**
     * Used for dialogs, toasts, preferences and the package manager; set to null by dismiss().
     */
    private Context mContext;
    /**
     * Null when the single-argument constructor receives a Context that is not a FragmentActivity.
     */
    private FragmentManager mFragmentManager;
    /**
     * 下载安装包的网络路径
     */
    private String mApkUrl = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + "/upload/app/acfw.apk";
    /**
     * 服务器上新版本信息配置文件的URL
     */
    private String mVerUrl = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + "/upload/app/version.xml";
    /**
     * 版本描述
     */
    private String description = "";
    /**
     * The "\s*" alternative already matches tabs, CR and LF, so replaceAll strips all whitespace,
     * e.g. " 1.0.2 \n" becomes "1.0.2".
     */
    private static Pattern sPattern = Pattern.compile("\\s*|\t|\r|\n"); //正则表达式
    private ProgressBar mProgress;//下载进度条
    /**
     * Static and lazily created by getVerInfo(), so parsed values survive dismiss() and are seen
     * by later instances.
     */
    private static SoftwareVersionInfo verInfo;
    /**
     * 是否中断下载
     */
    boolean isCancel;
    /**
     * 软件更新提示的持久化类
     */
    SharedPreferences mPref;

    /**
     * Values for type; manual mode also reports "already latest", automatic mode stays silent
     * then.
     */
    public static final int Manual_type = 0;
    public static final int Auto_type = 1;

    //<editor-fold desc="构造方法" defaultstate="collapsed">
    public UpdateManager(UpdateManagerBuilder builder) {
        // Automatic by default; call setType before init() for a manual check.
        type = Auto_type;
        isCancel = false;
        mContext = builder.mContext;
        mFragmentManager = builder.mFragmentManager;
        // Replaces the field initializer's URL with whatever the shared version info currently
        // holds; updateVersionInfo overwrites it again after parsing.
        mApkUrl = getVerInfo().getURL();
        description = getVerInfo().getDescription();
        // Private preferences holding the ignore flag and the last-ignore timestamp.
        mPref = mContext.getSharedPreferences(RainbowDriver, Context.MODE_PRIVATE);
    }

    public UpdateManager(Context context) {
        // Passes a null FragmentManager when the context is not a FragmentActivity.
        this(builder().setContext(context).setFragmentManager(context instanceof FragmentActivity
                ? ((FragmentActivity) context).getSupportFragmentManager() : null));
    }
    //</editor-fold>

    //<editor-fold desc="检查是否需要更新" defaultstate="collapsed">
    private boolean checkUpdate() {
        // Returns true whenever the server version is newer, even if the dialog is suppressed;
        // updateVersionInfo discards the result.
        boolean isUpdate = false;
        String localVersion = getVersionName(mContext);
        String netVerison = getVerInfo().getVersion();

        LogUtils.e("更新", "本地版本=" + localVersion + " 服务版本=" + netVerison);

        if (compareVersion(localVersion, netVerison)) {
            // In automatic mode a postponed update is only offered again after three days; in
            // manual mode the notice always appears.
            if (type == Auto_type) {
                boolean ignoreUpdate = isIgnoreUpdate();
                long lastIgnoreTime = getLastIgnoreTime();
                long currentTimeMillis = System.currentTimeMillis();
                // When no postponement is stored, lastIgnoreTime is 0 and the dialog is shown
                // directly.
                if (ignoreUpdate == false) {
                    showNoticeDialog(getVerInfo().isForce());
                } else {//已经选择了提示以后不再询问，但是超过三天再弹出来询问
                    // Three days is 259,200,000 ms, within int range; e.g. postponed at T and
                    // checked at T + 2 days gives 172,800,000, so no dialog.
                    if (currentTimeMillis - lastIgnoreTime > (3 * 24 * 60 * 60 * 1000)) {//超过三天，再次询问
                        showNoticeDialog(getVerInfo().isForce());
                    }
                }
            } else {
                showNoticeDialog(getVerInfo().isForce());
            }
            isUpdate = true;
        } else {
            // No update in automatic mode shows nothing.
            if (type == Manual_type) {
                showLastVersionDialog();
            }
        }

        return isUpdate;
    }
    //</editor-fold>

    //<editor-fold desc="是否需要更新" defaultstate="collapsed">
    private boolean compareVersion(String localVersion, String netVersion) {
        // Strips "v" and "V", splits on dots and compares the last three segments as major, minor
        // and patch. Example: local "V1.2.9" against server "1.3.0" gives equal major 1, then
        // minor 3 > 2, so true. Equal versions return false, and any parse error (non-numeric
        // segment, null version name) is logged and also returns false.
        try {
            localVersion = localVersion.replaceAll("v", "").replaceAll("V", "");
            netVersion = netVersion.replaceAll("v", "").replaceAll("V", "");

            String[] local = localVersion.split("\\.");
            String[] net = netVersion.split("\\.");
            // Fewer than three segments, such as "1.0" or the empty string, means no update.
            if (local.length < 3 || net.length < 3) {
                return false;
            }
            int localMain = Integer.parseInt(local[local.length - 3]);
            int netMain = Integer.parseInt(net[net.length - 3]);
            if (netMain > localMain) {
                return true;
            } else if (netMain == localMain) {
                int localSub = Integer.parseInt(local[local.length - 2]);
                int netSub = Integer.parseInt(net[net.length - 2]);
                if (netSub > localSub) {
                    return true;
                } else if (netSub == localSub) {
                    int localModify = Integer.parseInt(local[local.length - 1]);
                    int netModify = Integer.parseInt(net[net.length - 1]);
                    if (netModify > localModify) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, ex);
        }
        return false;
    }

    /**
     * Uses whatever the shared version info holds now; before init() has finished parsing, the
     * server version may not be set yet.
     */
    public boolean isNeedUpdate() {
        String localVersion = getVersionName(mContext);
        String netVerison = getVerInfo().getVersion();
        return compareVersion(localVersion, netVerison);
    }
    //</editor-fold>

    //<editor-fold desc="初始化" defaultstate="collapsed">
    public void init() {
        // Asynchronous: parsing and the update check happen in the success callback, while a
        // failed request is only logged and shows no dialog.
        ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil().get(mVerUrl)
                .execute(String.class)
                .subscribe(xmlString -> {
                    updateVersionInfo(xmlString);
                }, e -> {
                    LogUtils.d(TAG, e.getMessage());
                });
    }
    //</editor-fold>

    //<editor-fold desc="更新最新版本数据" defaultstate="collapsed">
    private void updateVersionInfo(String xml) {
        // Tags are matched by name anywhere in the document, so a repeated tag keeps its last
        // value. Only <name> is stripped of whitespace; url and description are stored as read.
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The string is re-encoded as UTF-8 and the parser is told the same encoding, so
            // non-ASCII descriptions round-trip.
            parser.setInput(new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {//文档的结束
                if (eventType == XmlPullParser.START_TAG) {//标签开始
                    if ("name".equals(parser.getName())) {
                        // nextText() returns the element text and leaves the parser on the
                        // END_TAG, which the next() call at the bottom then passes.
                        String text = parser.nextText();
                        text = replaceBlank(text);//去掉换行符和空格
                        getVerInfo().setVersion(text);
                        getVerInfo().setVersionName(text);
                    } else if ("url".equals(parser.getName())) {
                        // Updates both the field used by showDownloadDialog and the shared info,
                        // so the download uses the server's URL.
                        mApkUrl = parser.nextText();
                        getVerInfo().setURL(mApkUrl);
                    } else if ("description".equals(parser.getName())) {
                        description = parser.nextText();
                        getVerInfo().setDescription(description);
                    } else if ("manner".equals(parser.getName())) {
                        String manner = parser.nextText();
                        // Only the text "force", ignoring surrounding spaces, makes the update
                        // mandatory. Other case counts as optional.
                        if (manner != null && manner.trim().equals("force")) {
                            getVerInfo().setForce(true);
                        } else {
                            getVerInfo().setForce(false);
                        }
                    }
                }
                eventType = parser.next();
            }
            // Runs only after the whole document is parsed, so the version, URL, description and
            // force flag are all set before any dialog appears.
            checkUpdate();
        } catch (Exception e) {
            // An empty version makes later comparisons return false, because "" splits into a
            // single segment.
            getVerInfo().setVersion("");
            ArmsUtils.makeText(mContext, "下载新版本失败");
            LogUtils.e(TAG, e);
        }

    }
    //</editor-fold>

    //<editor-fold desc="获取软件版本名" defaultstate="collapsed">
    /**
     * 获取软件版本名
     *
     * @param context
     * @return
     */
    private String getVersionName(Context context) {
        // Stays "" if the package lookup fails, which compareVersion treats as "no update".
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }
    //</editor-fold>

    //<editor-fold desc="显示更新对话框" defaultstate="collapsed">
    public void showNoticeDialog(boolean isForce) {
        // The bind lambda uses this local copy, so it still has a context even if dismiss() clears
        // the field before the view is bound.
        Context mContext = this.mContext;
        new TDialog.Builder(mFragmentManager)
                .setLayoutRes(R.layout.dialog_common_alert_layout)
                .setScreenWidthAspect(this.mContext, 0.7f)
                .addOnClickListener(R.id.alert_cancel, R.id.alert_ok)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.detail_message, mContext.getString(R.string.soft_update_info) + getVerInfo().getVersionName());
                    viewHolder.setText(R.id.dialog_title, R.string.soft_update_title);
                    viewHolder.setText(R.id.subTitle, getVerInfo().getDescription());
                    // Visibility of the "later" button follows isForce, and with outside-tap
                    // cancel also disabled a forced update leaves only the update button.
                    viewHolder.setGone(R.id.alert_cancel, !isForce);
                    viewHolder.setText(R.id.alert_cancel, R.string.soft_update_later);
                    viewHolder.setText(R.id.alert_ok, R.string.soft_update_updatebtn);

                })
                .setCancelableOutside(!isForce)
                .setOnViewClickListener((viewHolder, view, tDialo) -> {
                    // Dismissed before either branch runs, so the dialog closes for both buttons.
                    tDialo.dismiss();
                    switch (view.getId()) {
                        case R.id.alert_cancel:
                            // Postponing stores the flag and the current time, which checkUpdate
                            // compares against the three-day window.
                            setIsIgnoreUpdate(true);
                            setLastIgnoreTime(System.currentTimeMillis());
                            break;
                        case R.id.alert_ok:
                            // Starts the download, then clears any earlier postponement.
                            showDownloadDialog(isForce);
                            setIsIgnoreUpdate(false);
                            setLastIgnoreTime(0);
                            break;
                        default:
                            break;
                    }
                }).create().show();
    }

    public void showLastVersionDialog() {
        // Informational only: the single registered button just closes the dialog.
        new TDialog.Builder(mFragmentManager)
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(mContext, 0.7f)
                .addOnClickListener(R.id.tv_cancel)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.tv_content, R.string.soft_update_no);
                    viewHolder.setText(R.id.dialog_title, R.string.soft_update_title);
                    viewHolder.setGone(R.id.tv_confirm, false);

                })
                .setOnViewClickListener((viewHolder, v, tDialo) -> {
                    tDialo.dismiss();
                }).create().show();
    }

    /**
     * The progress dialog currently shown, cleared on completion or by dismiss().
     */
    TDialog tDialog;
    /**
     * Kept so dismiss() can cancel an in-flight download.
     */
    private Disposable mDownloadDisposable;

    //</editor-fold>

    //<editor-fold desc="下载显示的Dialog" defaultstate="collapsed">
    public void showDownloadDialog(boolean isForce) {
        //保存文件路径
        String mSavePath = ContextHolder.getContext().getExternalFilesDir("download").getAbsolutePath();
        // The download starts before the progress dialog is built, so mProgress may still be null
        // for early updates; update() checks for that.
        Disposable disposable = ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil().downloadRequest(mApkUrl).savePath(mSavePath).saveName(filename)
                .execute(new DownloadProgressCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        if (mProgress != null) {
                            // The long multiplication runs before the division, e.g. 5,242,880 of
                            // 10,485,760 bytes gives 50.
                            mProgress.setProgress((int) (bytesRead * 100 / contentLength));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // isCancel, set by the cancel button or dismiss(), tells a user
                        // cancellation apart from a real failure.
                        if (isCancel) {
                            ArmsUtils.makeText(mContext, "您已取消下载");
                        } else {
                            ArmsUtils.makeText(mContext, "下载新版本失败");
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        // Looks up the file from the save directory and the fixed filename, then
                        // closes the progress dialog.
                        installApk(mSavePath);
                        if (tDialog != null) {
                            tDialog.dismiss();
                            tDialog = null;
                        }
                    }
                });
        mDownloadDisposable = disposable;
        tDialog = new TDialog.Builder(mFragmentManager)
                .setLayoutRes(R.layout.softupdate_progress)
                .setScreenWidthAspect(mContext, 0.7f)
                .addOnClickListener(R.id.alert_cancel)
                .setCancelableOutside(false)
                .setOnBindViewListener(viewHolder -> {
                    mProgress = (ProgressBar) viewHolder.getView(R.id.update_progress);

                })
                .setOnViewClickListener((viewHolder, v, tDialo) -> {
                    // For a forced update clicks are ignored, and with outside cancel disabled the
                    // user cannot leave the progress dialog.
                    if (!isForce) {
                        tDialo.dismiss();
                        if (v.getId() == R.id.alert_cancel) {//取消下载
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                // Only set when the download was still running;
                                // mDownloadDisposable is left for dismiss() to clear.
                                isCancel = true;
                            }

                        }
                    }
                }).create().show();
    }
    //</editor-fold>

    //<editor-fold desc="安装APK" defaultstate="collapsed">
    public void installApk(String downloadPath) {
        // 安装APK
        Context context = mContext;
        File apkfile = new File(downloadPath, filename);
        // A missing file ends silently, with no toast.
        if (!apkfile.exists()) {
            return;
        }
        // An APK whose package or signatures differ from the installed app is not installed.
        if (!isSignedAsInstalledApp(context, apkfile)) {
            ArmsUtils.makeText(context, "下载新版本失败");
            return;
        }
        // From API 24 the installer gets a content URI from FileProvider with a read grant; the
        // authority must match a provider the app declares. Exceptions from the chmod command are
        // only printed.
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            String command = "chmod 777 " + apkfile.toString();
            try {
                Runtime.getRuntime().exec(command);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri contentUri = FileProvider.getUriForFile(context, "cn.melsavan.icfw.fileprovider", apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else { //7.0以下
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private boolean isSignedAsInstalledApp(Context context, File apkfile) {
        // Requires the archive to parse, carry signatures and declare this app's package.
        // Signatures are compared as sets, so order and duplicates don't matter; any exception
        // gives false.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return false;
        }
    }
    //</editor-fold>

    //<editor-fold desc="设置类型" defaultstate="collapsed">
    public void setType(int type) {
        // Only takes effect if set before init()'s callback runs checkUpdate.
        this.type = type;
    }
    //</editor-fold>

    //<editor-fold desc="dismiss" defaultstate="collapsed">
    public void dismiss() {
        // Marks the download as cancelled before disposing it, then drops every reference; methods
        // needing mContext or mPref must not be called afterwards.
        if (mDownloadDisposable != null && !mDownloadDisposable.isDisposed()) {
            isCancel = true;
            mDownloadDisposable.dispose();
        }
        mDownloadDisposable = null;
        mProgress = null;
        mPref = null;
        mContext = null;
        mFragmentManager = null;
        if (tDialog != null) {
            tDialog.dismiss();
            tDialog = null;
        }
    }
    //</editor-fold>

    //<editor-fold desc="去掉换行符和空格" defaultstate="collapsed">
    /**
     * 去掉换行符和空格
     *
     * @param str
     * @return
     */
    public String replaceBlank(String str) {
        // Null input gives "".
        if (str != null) {
            return sPattern.matcher(str).replaceAll("");
        } else {
            return "";
        }
    }
    //</editor-fold>

    //<editor-fold desc="是否忽略版本升级" defaultstate="collapsed">
    /**
     * 是否忽略版本升级
     *
     * @return
     */
    boolean isIgnoreUpdate() {
        // False when the flag was never written.
        return mPref.getBoolean(IGNORE_UPDATE, false);
    }

    void setIsIgnoreUpdate(boolean isIgnore) {
        // commit() writes synchronously, so the value is stored before the click handler
        // continues.
        mPref.edit().putBoolean(IGNORE_UPDATE, isIgnore).commit();
    }

    //</editor-fold>

    //<editor-fold desc="上次忽略更新的时间" defaultstate="collapsed">
    long getLastIgnoreTime() {
        // 0 when no postponement was ever stored.
        return mPref.getLong(LAST_IGNORE_TIME, 0l);
    }

    void setLastIgnoreTime(long time) {
        mPref.edit().putLong(LAST_IGNORE_TIME, time).commit();
    }
    //</editor-fold>

    public static SoftwareVersionInfo getVerInfo() {
        // Created on first use and shared by every instance for the process's lifetime.
        if (verInfo == null) {
            verInfo = new SoftwareVersionInfo();
        }
        return verInfo;
    }

    public static UpdateManagerBuilder builder() {
        return new UpdateManagerBuilder();
    }

    /**
     * Has no build method; an instance is passed directly to the UpdateManager constructor, which
     * reads its two fields.
     */
    public static final class UpdateManagerBuilder {
        private Context mContext;
        private FragmentManager mFragmentManager;

        public UpdateManagerBuilder setContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public UpdateManagerBuilder setFragmentManager(FragmentManager mFragmentManager) {
            this.mFragmentManager = mFragmentManager;
            return this;
        }
    }
}
