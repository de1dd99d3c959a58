/*
 * Holds the remote address of the guide banner image shown by GuideNewActivity.
 */
package zenvoza.cloudpick.activity

object GuideFile {

    const val imgPath = "https://storage.example/cms/banner/guide/banner-guide-detail-cheers.png"

}
