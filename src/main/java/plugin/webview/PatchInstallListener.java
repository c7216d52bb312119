/*
 * Forwards each patch-installation callback to the superclass first, then records an analytics
 * event under the "PATCH_INSTALL" key with a fixed message for that outcome. The analytics service
 * is fetched once in the constructor and shared by every callback. Every report is wrapped in a
 * catch of Throwable, so a failure while reporting only prints a stack trace and never escapes the
 * callback. Signature check failures are reported only for codes 601 and 602; any other code
 * passes to the superclass without an event.
 */
package plugin.webview;

import com.sydator.common.listener.DefaultInstallListener;
import com.netease.ldzww.context.AppServices;

public class PatchInstallListener extends DefaultInstallListener {

    private EventWatcherImpl eventReporter;

    public PatchInstallListener(){
        // Resolved once here; if this returns null, every later addEvent throws inside its try
        // block and is only printed.
        eventReporter = AppServices.getInstance().getAnalyticsService();
    }

    @Override
    public void onPatchServiceStart() {
        // The superclass handling always runs before reporting, so a reporting error cannot skip
        // it.
        super.onPatchServiceStart();
        try {
            eventReporter.addEvent("PATCH_INSTALL", "patch开始");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void findPatchFileFail(String patchName) {
        super.findPatchFileFail(patchName);
        try {
            eventReporter.addEvent("PATCH_INSTALL", "error:找不到patch File");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void signatureSecurityCheckFail(int code) {
        super.signatureSecurityCheckFail(code);

        // Code 601 records an incorrect signature and 602 a signature that differs from the main
        // app's; other codes fall to the default and record nothing.
        switch (code) {
            case 601:
                try {
                    eventReporter.addEvent("PATCH_INSTALL", "error:签名不正确");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                break;
            case 602:

                try {
                    eventReporter.addEvent("PATCH_INSTALL", "error:签名与主项目不一致");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void unzipPatchFileFail() {
        super.unzipPatchFileFail();
        try {
            eventReporter.addEvent("PATCH_INSTALL", "error:解压失败");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void findDexFileFailFail(String dexFileMd5) {
        super.findDexFileFailFail(dexFileMd5);
        try {
            eventReporter.addEvent("PATCH_INSTALL", "error:没找到dex文件");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkPatchIdFail(String patchName, String patchId) {
        super.checkPatchIdFail(patchName, patchId);
        try {
            eventReporter.addEvent("PATCH_INSTALL", "error:PatchId校验失败");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void patchSuccess() {
        super.patchSuccess();
        try {
            eventReporter.addEvent("PATCH_INSTALL", "patch成功");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void patchFailed(Exception e) {
        // Only the fixed failure message is recorded; the exception's details are not sent with
        // the event.
        super.patchFailed(e);
        try {
            eventReporter.addEvent("PATCH_INSTALL", "patch失败!");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
