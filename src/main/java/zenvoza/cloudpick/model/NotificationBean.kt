/*
 * Response model with a code, success flag and message, optionally carrying one user setting as a
 * key/value pair.
 */
package zenvoza.cloudpick.model

data class NotificationBean(
        var code: String? = null,
        var success: Boolean? = null,
        var message: String? = null,
        var userSettingsDTO: UserSettingsDTO? = null
) {
    data class UserSettingsDTO(
            var userId: String? = null,
            var argsKey: String? = null,
            var argsValue: String? = "true",
            var argsDesc: String? = null,
            var ext: String? = null
    )
}
