/*
 * Shows the guide banner image in a zoomable Sketch image view beneath a toolbar titled with the
 * guide string. Other screens open it through start, passing the calling BaseActivity.
 */
package zenvoza.cloudpick.activity

import android.content.Intent

import kotlinx.android.synthetic.main.activity_guide_new.*

import me.panpf.sketch.SketchImageView

import zenvoza.cloudpick.R
import zenvoza.cloudpick.base.BaseActivity

class GuideNewActivity :  BaseActivity() {


    override fun initWidget() {
        super.initWidget()

        initCommonToolbar(R.string.tv_guide_title, true)

        sketchImageView.displayImage(GuideFile.imgPath)
        sketchImageView.setZoomEnabled(true)
        sketchImageView.setHorizontalScrollBarEnabled(false)
        sketchImageView.setVerticalScrollBarEnabled(false)
        val zoomer = sketchImageView.zoomer
        // The safe call skips the animated 3x zoom when zoomer is null.
        zoomer?.zoom(3f, true)

    }

    override fun getLayoutId(): Int  = R.layout.activity_guide_new



    companion object {
        /**
         * An explicit intent targets GuideNewActivity directly, and the passed activity starts it.
         */
        fun start(mContext: BaseActivity) {
            val intent = Intent()
            intent.setClass(mContext, GuideNewActivity::class.java)
            mContext.startActivity(intent)

        }
    }



}
