/*
 * Extension that runs a PermissionX request for a list of permissions on the main thread. Denials
 * trigger an explanation dialog or a go-to-settings dialog. The outcome is then reported through
 * exactly one of two callbacks.
 */
package zenvoza.cloudpick.utils

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun FragmentActivity.requestPermission(permissions: List<String>, onSuccess: () -> Unit, onFailed:(List<String>)->Unit){
    // Dispatched to Main because PermissionX shows dialogs and must start from the UI thread.
    GlobalScope.launch(Dispatchers.Main) {
        PermissionX.init(this@requestPermission)
                .permissions(permissions)
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "请同意这些权限，用于我们接下来的操作", "确定", "取消")
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "您需要在设置中手动允许必要的权限，否则不能使用这部分功能哦!", "确定", "取消")
                }
                .request { allGranted, _, deniedList ->
                    if (allGranted) {
                        onSuccess()
                    } else {
                        // Receives the permissions still denied after the dialogs.
                        onFailed.invoke(deniedList)
                    }
                }
    }
}
