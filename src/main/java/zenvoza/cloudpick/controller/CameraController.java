/*
 * Declares a BaseController constructor and the callback type that receives an UploadFaceBean; no
 * requests are made here.
 */
package zenvoza.cloudpick.controller;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.UploadFaceBean;

public class CameraController extends BaseController {

    public CameraController(BaseActivity context) {
        super(context);
    }

    public interface UploadIconAction {
        void ok(UploadFaceBean bean);
    }

}
