/*
 * Object wrapper forwarding to the FragmentActivity.requestPermission extension, so callers pass
 * the activity as an argument.
 */
package zenvoza.cloudpick.utils

import androidx.fragment.app.FragmentActivity

object PermissonObj{
    fun requestPermission(activity: FragmentActivity, permissions: List<String>, onSuccess: () -> Unit, onFailed:(List<String>)->Unit){
        activity.requestPermission(permissions,{
            onSuccess()
        },{
            onFailed(it)
        })
    }
}
