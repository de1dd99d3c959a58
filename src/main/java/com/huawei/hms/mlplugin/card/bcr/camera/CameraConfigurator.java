/*
 * Chooses a camera preview size by parsing the camera's raw comma-separated size list against the
 * screen size, then writes that size, flash off and a zoom level back to the camera.
 * initFromCamera must run before setDesiredParameters, because the latter reads the
 * previewResolution the former stores. The size search first tries a filtered nearest match, then
 * an orientation-dependent fallback, and finally the screen size rounded down to multiples of 8.
 * Zoom is worked in tenths and clamped by whichever vendor zoom keys the camera reports.
 */
package com.huawei.hms.mlplugin.card.bcr.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import com.huawei.hms.mlplugin.card.bcr.CameraSizeCallback;
import com.huawei.hms.mlplugin.card.bcr.util.DeviceUtils;
import com.huawei.hms.mlsdk.common.internal.client.SmartLog;

import java.util.regex.Pattern;

/**
 * this class configure the camera
 *
 */
public final class CameraConfigurator {
    private static final String TAG = CameraConfigurator.class.getSimpleName();

    /**
     * Splits both the preview size list and the zoom value list, which arrive as comma-separated
     * strings.
     */
    private static final Pattern SIZE_SEPARATOR_PATTERN = Pattern.compile(",");

    private final Context context;

    /**
     * Stored by initFromCamera; setDesiredParameters does not use it and fetches fresh parameters
     * from the camera.
     */
    private Camera.Parameters parameters;

    private Point screenResolution;

    private Point previewResolution;

    /**
     * Only stored and returned here; nothing in this class computes it.
     */
    private Point pictureResolution;

    CameraConfigurator(Context context) {
        this.context = context;
    }

    /**
     * Reads the screen size and computes the preview size, then reports it to the callback when
     * one is given; previewResolution stays null until this runs.
     */
    public void initFromCamera(Camera camera, CameraSizeCallback cameraSize) {
        parameters = camera.getParameters();
        screenResolution = DeviceUtils.getScreenSize(context);
        previewResolution = findPreviewResolution(parameters, screenResolution);

        if (cameraSize != null) {
            cameraSize.onPreviewSize(previewResolution.x, previewResolution.y);
        }
    }

    /**
     * Applies preview size, flash and zoom in one setParameters call so the camera receives them
     * together.
     */
    public void setDesiredParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(previewResolution.x, previewResolution.y);
        setFlashOff(parameters);
        setZoom(parameters);
        camera.setParameters(parameters);
    }

    public void setPictureResolution(Point resolution) {
        this.pictureResolution = resolution;
    }

    public Point getPictureResolution() {
        return pictureResolution;
    }

    public Point getPreviewResolution() {
        return previewResolution;
    }

    public Point getScreenResolution() {
        return screenResolution;
    }

    private Point findPreviewResolution(Camera.Parameters cameraParameters, Point screenResolution){
        Point previewResolution;
        // Reads the plural key first and falls back to the singular one; if both are missing, the
        // rounded screen size is used.
        String previewSizeValueString = cameraParameters.get("preview-size-values");
        if (previewSizeValueString == null) {
            previewSizeValueString = cameraParameters.get("preview-size-value");
        }

        if (previewSizeValueString != null) {
            previewResolution = findBestPreviewSize(previewSizeValueString, screenResolution);
        } else {
            previewResolution = null;
        }

        // Reached when no list entry qualified or no list existed; for a 1080x2340 screen, 2340 >>
        // 3 << 3 gives 2336, so the result is 1080x2336.
        if (previewResolution == null) {
            // round down to multiples of 8
            previewResolution = new Point((screenResolution.x >> 3) << 3, (screenResolution.y >> 3) << 3);
        }
        SmartLog.d(TAG, "getCameraResolution\uff1a" + previewResolution.toString());
        return previewResolution;
    }

    private Point findBestPreviewSize(CharSequence previewSizeValueString, Point screenResolution) {
        String[] supportedPreviewSizeValues =
            SIZE_SEPARATOR_PATTERN.split(previewSizeValueString);
        double screenAspectRatio = (double)screenResolution.x / (double)screenResolution.y;
        Point bestSize = findBestPreviewSizeInList(supportedPreviewSizeValues, screenResolution);
        if (bestSize == null) {
            // Portrait searches by screen height with the x/y ratio; landscape passes the inverted
            // y/x ratio and uses the screen width as the target for entry heights.
            if (DeviceUtils.isPortrait(context)) {
                bestSize = findBestSizeByHeight(supportedPreviewSizeValues, screenAspectRatio, screenResolution.y);
            } else {
                bestSize = findBestSizeByRatio(supportedPreviewSizeValues, (double)screenResolution.y / (double)screenResolution.x, screenResolution.x);
            }
        }
        return bestSize;
    }

    private Point findBestPreviewSizeInList(String[] supportedPreviewSizeValues,Point screenResolution){
        double screenAspectRatio = (double)screenResolution.x / (double)screenResolution.y;
        double minPreSizeHeightDifference = Double.MAX_VALUE;
        int bestWidth = 0;
        int bestHeight = 0;
        boolean isPortrait = DeviceUtils.isPortrait(context);
        for (String previewSize : supportedPreviewSizeValues) {
            previewSize = previewSize.trim();
            // 'x' separates the numbers inside each "WxH" entry; entries without it are logged
            // and skipped.
            int separatorIndex = previewSize.indexOf('x');
            if (separatorIndex < 0) {
                SmartLog.d(TAG, "bad preview-size: " + previewSize);
            } else {
                int newX;
                int newY;
                try {
                    // In portrait the two numbers are swapped, so "1920x1080" gives newY 1920 and
                    // newX 1080, matching a screen whose x is smaller than its y.
                    if (isPortrait) {
                        newY = Integer.parseInt(previewSize.substring(0, separatorIndex));
                        newX = Integer.parseInt(previewSize.substring(separatorIndex + 1));
                    } else {
                        newX = Integer.parseInt(previewSize.substring(0, separatorIndex));
                        newY = Integer.parseInt(previewSize.substring(separatorIndex + 1));
                    }
                } catch (NumberFormatException numberFormatException) {
                    SmartLog.e(TAG, "bad preview-size: " + previewSize);
                    continue;
                }
                double aspectRatio = (double)newX / (double)newY;
                // Entries under 720 in newX, or whose newX/newY ratio is more than 0.12 from the
                // screen ratio, are never chosen.
                if (newX < 720 || Math.abs(aspectRatio - screenAspectRatio) > 0.12D){
                    continue;
                }
                // Keeps the entry closest to the screen's long side; the strict comparison lets
                // the first of equally close entries win. For a 1080x2340 portrait screen,
                // "1920x1080" gives ratio 0.5625 against 0.4615, within 0.12, and is stored back
                // as 1920x1080 in the camera's order.
                if (isPortrait && Math.abs(newX - screenResolution.y) < minPreSizeHeightDifference) {
                    minPreSizeHeightDifference = Math.abs(newX - screenResolution.y);
                    bestWidth = newY;
                    bestHeight = newX;
                } else if (!isPortrait && Math.abs(newY - screenResolution.x) < minPreSizeHeightDifference) {
                    minPreSizeHeightDifference = Math.abs(newY - screenResolution.x);
                    bestWidth = newX;
                    bestHeight = newY;
                }
            }
        }
        // Null tells findBestPreviewSize to try its fallback search.
        if (bestWidth != 0 && bestHeight != 0) {
            return new Point(bestWidth, bestHeight);
        } else {
            return null;
        }
    }

    /**
     * targetAspectRatio here is height/width and each entry's height is compared with targetSize;
     * an entry whose height is no farther from the target than the best so far may replace it.
     */
    private static Point findBestSizeByRatio(String[] supportedSizesList,
        double targetAspectRatio, double targetSize) {
        int bestWidth = 0;
        int bestHeight = 0;
        double minAspectRatioDifference = Double.MAX_VALUE;
        double minPreviewHeightDifference = Double.MAX_VALUE;
        for (String previewSize : supportedSizesList) {
            previewSize = previewSize.trim();
            int separatorIndex = previewSize.indexOf('x');
            if (separatorIndex < 0) {
                SmartLog.d(TAG, "bad preview-size: " + previewSize);
            } else {
                int width;
                int height;
                try {
                    width = Integer.parseInt(previewSize.substring(0, separatorIndex));
                    height = Integer.parseInt(previewSize.substring(separatorIndex + 1));
                } catch (NumberFormatException numberFormatException) {
                    SmartLog.w(TAG, "bad preview-size: " + previewSize);
                    continue;
                }

                double aspectRatio = (double)height / (double)width;
                double heightDifference = height - targetSize;
                if (Math.abs(heightDifference) > minPreviewHeightDifference) {
                    continue;
                }

                // An entry exactly at the target height replaces the best only with a strictly
                // closer ratio; any other entry within the distance replaces it unconditionally
                // and resets the ratio minimum.
                if (height == (int)targetSize) {
                    if (!(Math.abs(aspectRatio - targetAspectRatio) < minAspectRatioDifference)) {
                        continue;
                    }

                    minAspectRatioDifference = Math.abs(aspectRatio - targetAspectRatio);
                } else {
                    minAspectRatioDifference = Math.abs(aspectRatio - targetAspectRatio);
                }

                minPreviewHeightDifference = Math.abs(heightDifference);
                bestWidth = width;
                bestHeight = height;
            }
        }
        if (bestWidth != 0 && bestHeight != 0) {
            return new Point(bestWidth, bestHeight);
        } else {
            return null;
        }
    }

    /**
     * Uses width/height ratios and compares each entry's height with screenY; returns null when no
     * entry parses.
     */
    private static Point findBestSizeByHeight(String[] supportedSizesList,
                                              double screenAspectRatio, double screenY) {
        double minAspectRatioDifference = Double.MAX_VALUE;
        double minPreviewHeightDifference = Double.MAX_VALUE;
        int bestWidth = 0;
        int bestHeight = 0;
        for (String previewSize : supportedSizesList) {
            previewSize = previewSize.trim();
            int separatorIndex = previewSize.indexOf('x');
            if (separatorIndex < 0) {
                SmartLog.d(TAG, "bad preview-size: " + previewSize);
            } else {
                int width;
                int height;
                try {
                    width = Integer.parseInt(previewSize.substring(0, separatorIndex));
                    height = Integer.parseInt(previewSize.substring(separatorIndex + 1));
                } catch (NumberFormatException numberFormatException) {
                    SmartLog.w(TAG, "bad preview-size: " + previewSize);
                    continue;
                }
                double aspectRatio = (double)width / (double)height;
                double heightDifference = height - screenY;
                if (Math.abs(heightDifference) > minPreviewHeightDifference) {
                    continue;
                }

                // Unlike the ratio search, the tie check compares with the current best height
                // rather than the target, so only a repeated height must beat the best ratio.
                if (height == bestHeight) {
                    if (!(Math.abs(aspectRatio - screenAspectRatio) < minAspectRatioDifference)) {
                        continue;
                    }

                    minAspectRatioDifference = Math.abs(aspectRatio - screenAspectRatio);
                } else {
                    minAspectRatioDifference = Math.abs(aspectRatio - screenAspectRatio);
                }

                minPreviewHeightDifference = Math.abs(heightDifference);
                bestWidth = width;
                bestHeight = height;
            }
        }
        if (bestWidth != 0 && bestHeight != 0) {
            return new Point(bestWidth, bestHeight);
        } else {
            return null;
        }
    }

    /**
     * Scales each listed zoom by 10, truncating, and keeps the one closest to the desired tenths;
     * the start value of 0 means an entry must be strictly closer than 0 to be picked. For desired
     * 27 and "1.0,2.0,3.0", the distances 17, 7 and 3 pick 30. One unparseable entry returns the
     * desired value unchanged.
     */
    private static int findBestMotZoomValue(CharSequence stringValues, int tenDesiredZoom) {
        int tenBestValue = 0;

        for (String stringValue : SIZE_SEPARATOR_PATTERN.split(stringValues)) {
            stringValue = stringValue.trim();
            double value;
            try {
                value = Double.parseDouble(stringValue);
            } catch (NumberFormatException numberFormatException) {
                SmartLog.e(TAG, "findBestMotZoomValue occur NumberFormatException");
                return tenDesiredZoom;
            }

            int tenValue = (int) (10.0 * value);
            if (Math.abs(tenDesiredZoom - tenValue) < Math.abs(tenDesiredZoom - tenBestValue)) {
                tenBestValue = tenValue;
            }
        }

        return tenBestValue;
    }

    /**
     * Written as a raw key on the parameters passed in; only takes effect once
     * setDesiredParameters calls setParameters.
     */
    private void setFlashOff(Camera.Parameters parameters) {
        parameters.set("flash-mode", "off");
    }

    private void setZoom(Camera.Parameters parameters) {
        String zoomSupportedString = parameters.get("zoom-supported");
        // Skips only when the key exists and does not parse as true; a missing key still lets zoom
        // be set.
        if (zoomSupportedString != null && !Boolean.parseBoolean(zoomSupportedString)) {
            return;
        }
        // zoom values are handled in tenths
        int tenDesiredZoom = 27;
        // max-zoom is a decimal factor, so "2.0" becomes 20 tenths and caps the desired 27 at 20;
        // an unparseable value is logged and ignored.
        String maxZoomString = parameters.get("max-zoom");
        if (maxZoomString != null) {
            try {
                double maxZoom = Double.parseDouble(maxZoomString);
                int tenMaxZoom = (int) (10.0 * maxZoom);
                if (tenDesiredZoom > tenMaxZoom) {
                    tenDesiredZoom = tenMaxZoom;
                }
            } catch (NumberFormatException numberFormatException) {
                SmartLog.w(TAG, "bad max-zoom: " + maxZoomString);
            }
        }

        String takingPictureZoomMaxString = parameters.get("taking-picture-zoom-max");
        if (takingPictureZoomMaxString != null) {
            try {
                // This key is read as an integer already in tenths, so it is not scaled by 10.
                int tenMaxTakingPictureZoom = Integer.parseInt(takingPictureZoomMaxString);
                if (tenDesiredZoom > tenMaxTakingPictureZoom) {
                    tenDesiredZoom = tenMaxTakingPictureZoom;
                }
            } catch (NumberFormatException numberFormatException) {
                SmartLog.w(TAG, "bad taking-picture-zoom-max: " + takingPictureZoomMaxString);
            }
        }

        String motZoomValuesString = parameters.get("mot-zoom-values");
        if (motZoomValuesString != null) {
            // The list lookup runs after both caps, so it may return a value above them.
            tenDesiredZoom = findBestMotZoomValue(motZoomValuesString, tenDesiredZoom);
        }

        String motZoomStepString = parameters.get("mot-zoom-step");
        if (motZoomStepString != null) {
            try {
                double motZoomStep = Double.parseDouble(motZoomStepString.trim());
                int tenMotZoomStep = (int) (10.0 * motZoomStep);
                // A step of more than one tenth rounds the zoom down to a multiple of it; a step
                // of 0.5 gives 5, turning 27 into 25.
                if (tenMotZoomStep > 1) {
                    tenDesiredZoom -= tenDesiredZoom % tenMotZoomStep;
                }
            } catch (NumberFormatException numberFormatException) {
                SmartLog.e(TAG, "setZoom occur NumberFormatException");
            }
        }

        // The zoom key takes a decimal factor, so 25 tenths is written as "2.5"; it is only set
        // when max-zoom or a zoom value list was reported.
        if (maxZoomString != null || motZoomValuesString != null) {
            parameters.set("zoom", String.valueOf(tenDesiredZoom / 10.0D));
        }

        if (takingPictureZoomMaxString != null) {
            // Unlike the zoom key, this one is written in tenths as an integer.
            parameters.set("taking-picture-zoom", tenDesiredZoom);
        }
    }
}
