/*
 * Draws a line chart of yData against the xData labels, with values inside the inclusive range
 * minValue..maxValue in blue and the rest in red. Each onDraw finds the index of the largest value
 * and draws the two axes. It then lays out the y and x labels while turning every value into a
 * pixel Point, splits those points into runs of equal in-range status, and fills under each run,
 * strokes it and marks every point with its value. New data comes in through setData and appears
 * after refresh. A null xData or yData, or an empty xData, draws only the "No data" text.
 */
package zenvoza.cloudpick.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zenvoza.cloudpick.model.ChartData;

public class ChartView extends View {
    private List<ChartData> mList;

    private static int minWidth = 100;
    private int maxIndex;
    private float startX;
    private float startY;
    /**
     * Inclusive bounds of the normal range: a value v counts as in range when minValue <= v <=
     * maxValue, so 1 and 4 are blue and 4.5 is red.
     */
    private float maxValue = 4f;
    private float minValue = 1f;
    // 坐标轴 方向线 左，上，右  到边界的距离
    // left top right bottom
    private int AxisMarginLeft = 50;
    private int AxisMarginTop = 10;
    private int AxisMarginRight = 10;
    private int AxisMarginBottom = 50;


    // 坐标轴 标签到下边框的距离
    private int labelMarginTop = 20;

    // 坐标轴 线和文字的颜色
    private int axisColor = Color.parseColor("#333333");
    private int nodataColor = Color.parseColor("#E67E22");
    private int pointColor = Color.parseColor("#00BBFF");
    private int bgColor = Color.parseColor("#C8F1FF");
    private int endColor = Color.parseColor("#F5FCFF");
    // 超出范围时 折线和图示的颜色
    private int errorColor = Color.parseColor("#FF000B");
    private int errorStartColor = Color.parseColor("#FFDADB");
    private int errorEndColor = Color.parseColor("#FFFCFC");

    private Paint nodataPaint = null;
    private Paint axisPaint = null;
    private Paint labelPaint = null;
    private Paint pointPaint = null;
    private Paint linePaint = null;
    private Paint bgPaint = null;
    private Paint bgYAxis = null;

    private Path linePath = new Path();
    private Path bgPath = new Path();

    private String no_data = "No data";

    /**
     * Sample data shown until setData replaces it; with 12 entries onMeasure makes the view (12 +
     * 1) * 100 = 1300 px wide.
     */
    private Float[] yData = {5f, 4f, 2f, -1f, 2f, 3f, 7f, 5f, 4f, 3f, 2f, -2f};
    private String[] xData = new String[]{"01-01", "01-02", "01-03", "01-04", "01-05", "01-06",
            "01-07", "01-08", "01-09", "01-10", "01-11", "01-12"};
    /**
     * Filled by drawLabel with the axis-side point of each of the six y labels.
     */
    private List<Point> labelPoints;
    /**
     * Pixel position of each value, index i matching xData[i] and yData[i]; rebuilt by drawLabel
     * on every draw.
     */
    private List<Point> points;
    /**
     * Pixels per data unit, set by drawLabel and used to turn a value into a y coordinate.
     */
    private float spacePX = 0;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        points = new ArrayList<>();
        init();

    }

    private void init() {
        mList = new ArrayList<>();
        labelPoints = new ArrayList<>();
        initData();

        axisPaint = new Paint();
        axisPaint.setColor(axisColor);
        axisPaint.setAntiAlias(true);
        // 轴线的宽度 2
        axisPaint.setStrokeWidth(2);

        labelPaint = new Paint();
        labelPaint.setColor(axisColor);
        labelPaint.setAntiAlias(true);
        // 轴上文字的宽度 2
        labelPaint.setStrokeWidth(2);
        // 轴上 label 的文字大小 20
        labelPaint.setTextSize(20);


        nodataPaint = new Paint();
        nodataPaint.setColor(nodataColor);
        nodataPaint.setAntiAlias(true);
        nodataPaint.setStrokeWidth(4);
        nodataPaint.setTextSize(28);

        bgYAxis = new Paint();
        bgYAxis.setColor(Color.parseColor("#10000000"));
        bgYAxis.setAntiAlias(true);
        bgYAxis.setStrokeWidth(2);


        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(pointColor);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // 线的宽度 2
        linePaint.setStrokeWidth(2);
        linePaint.setColor(pointColor);
        // STROKE so drawPath draws only the polyline; drawErrorPath resets its colour for each
        // run.
        linePaint.setStyle(Paint.Style.STROKE);


        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(pointColor);
        // FILL for the area under the line; drawErrorBg replaces its shader for each run.
        bgPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecSize = getSize(widthMeasureSpec);
        int heightSpecSize = getSize(heightMeasureSpec);
        // More than 10 values sets the width to (n + 1) * 100 px whatever the parent's spec, so 12
        // values give 1300 px; 10 or fewer keep the spec width.
        setMeasuredDimension((yData != null && yData.length > 10) ? (yData.length + 1) * 100 : widthSpecSize, heightSpecSize);
    }

    /**
     * Resolves a measure spec: EXACTLY keeps its size, AT_MOST is capped at 200 dp (a 1000 px
     * limit at density 2 gives 400 px), UNSPECIFIED gives 200 dp.
     */
    private int getSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == MeasureSpec.AT_MOST) {
            return Math.min(size, dp2Px(200));
        } else {
            return dp2Px(200);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Past this check yData must be non-empty, since initData and getMinMax read index 0; the
        // list form of setData ensures this by turning an empty list into null.
        if (xData == null || xData.length <= 0 || yData == null) {
            drawEmpty(canvas);
            return;
        }
        initData();
        // Order matters: drawLabel fills points, and splitData and the draw calls below read them.
        drawAxis(canvas);
        drawLabel(canvas);
        splitData();

        drawErrorBg(canvas);
        drawErrorPath(canvas);
        drawErrorPoint(canvas);
    }

    private void drawAxis(Canvas canvas) {
        // x axis along the bottom margin, running from the left margin to the right margin.
        canvas.drawLine(AxisMarginLeft, getHeight() - AxisMarginBottom,
                getWidth() - AxisMarginRight, getHeight() - AxisMarginBottom, axisPaint);

        // y轴
        canvas.drawLine(AxisMarginLeft, getHeight() - AxisMarginBottom, AxisMarginLeft, AxisMarginTop, axisPaint);
    }

    private void drawLabel(Canvas canvas) {
        labelPoints.clear();
        // Pads the value range by at least one unit on each side: the sample data (min -2, max 7)
        // gives bottomPoint -3 and topPoint 8.
        Float[] minMax = getMinMax(yData);
        int bottomPoint = (int) Math.floor(minMax[0] - 1);
        int topPoint = (int) Math.ceil(minMax[1] + 1);
        // y轴
        int yLabelSpace = (getHeight() - AxisMarginBottom - AxisMarginTop) / 7;
        // Value step per label, rounded up so six steps cover the padded range: ceil(11 / 6) = 2,
        // giving labels -3, -1, 1, 3, 5, 7.
        int yValueSpace = (int) Math.ceil((topPoint - bottomPoint) * 1.0 / 6);
        // Reduces to yLabelSpace / yValueSpace pixels per unit, e.g. 50 / 2 = 25.
        spacePX = (float) ((yLabelSpace * 6) * 1.0 / (yValueSpace * 6));
        Rect mBounds = new Rect();
        for (int i = 0; i < 6; i++) {
            String str = bottomPoint + i * yValueSpace + "℃";
            labelPaint.getTextBounds(str, 0, str.length(), mBounds);
            int height = mBounds.height();
            int width = mBounds.width();
            // Right-aligned 5 px left of the y axis and roughly centred on its grid line by half
            // the text height.
            canvas.drawText(str, AxisMarginLeft - width - 5, (float) (getHeight() - AxisMarginBottom - (i + 1) * yLabelSpace
                    + (height * 1.0) / 2 - 5), labelPaint);
            Point point = new Point();
            point.x = AxisMarginLeft;
            point.y = getHeight() - AxisMarginBottom - (i + 1) * yLabelSpace;
            labelPoints.add(point);
        }


        // x轴
        // init label space pixels size
        int xLabelVerticalSpace = getHeight() - AxisMarginBottom + labelMarginTop;
        Rect mTxtRect = new Rect();
        // Splits the axis width into xData.length + 1 gaps so the first and last points stay off
        // the ends; a width of 1300 with 12 labels gives 1240 / 13 = 95 px.
        int xLabelSpace = (getWidth() - AxisMarginRight - AxisMarginLeft) / (xData.length + 1);

        points.clear();

        for (int i = 0; i < xData.length; i++) {
            // Adding one yValueSpace puts bottomPoint on the first label line rather than on the
            // axis: with the numbers above, value 5 maps to 410 - 50 - (5 + 3 + 2) * 25 = 110, the
            // y of the 5℃ label. It reads yData[i] for each xData index, so yData must be at least
            // as long as xData.
            int curP = (int) (getHeight() - AxisMarginBottom - (yData[i] - bottomPoint + yValueSpace) * spacePX);
            // x is AxisMarginBottom plus (i + 1) gaps, so the first point lands at 50 + 95 = 145.
            points.add(new Point(AxisMarginBottom + (i + 1) * xLabelSpace, curP));

            labelPaint.getTextBounds(xData[i], 0, xData[i].length(), mTxtRect);
            int textWidth = mTxtRect.width();
            // Each date label is centred under its point.
            canvas.drawText(xData[i], (float) (AxisMarginBottom + (i + 1) * xLabelSpace - textWidth * 1.0 / 2), xLabelVerticalSpace, labelPaint);
        }

    }

    private void drawFill(Canvas canvas) {
        bgPath.reset();
        bgPath.moveTo(points.get(0).x, getHeight() - (AxisMarginBottom));
        for (int i = 0; i < points.size(); i++) {
            bgPath.lineTo(points.get(i).x, points.get(i).y);
        }
        bgPath.lineTo(points.get(points.size() - 1).x, getHeight() - (AxisMarginBottom));
        LinearGradient linearGradient = new LinearGradient(points.get(maxIndex).x, points.get(maxIndex).y,
                points.get(maxIndex).x, getHeight() - (AxisMarginBottom), new int[]{bgColor, endColor},
                null, Shader.TileMode.CLAMP);
        bgPaint.setShader(linearGradient);
        canvas.drawPath(bgPath, bgPaint);
    }

    private void drawPoint(Canvas canvas) {
        for (int i = 0; i < points.size(); i++) {
            canvas.drawCircle(points.get(i).x, points.get(i).y, 5, pointPaint);
        }
    }


    private void drawPath(Canvas canvas) {
        linePath.reset();
        linePath.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            linePath.lineTo(points.get(i).x, points.get(i).y);
        }
        canvas.drawPath(linePath, linePaint);
    }

    private void initData() {
        // Runs from init and before each draw, so maxIndex refers to the yData being drawn. On ties
        // it keeps the first largest value.
        maxIndex = 0;
        for (int i = 1; i < yData.length; i++) {
            if (yData[i] > yData[maxIndex]) {
                maxIndex = i;
            }
        }
    }

    /**
     * Groups consecutive points into ChartData runs whose status is "true" when the value is
     * within minValue..maxValue and "false" otherwise. An out-of-range run also takes the point
     * before it and the point after each of its members, so its line and fill reach into the
     * neighbouring segments, while an in-range run starts at its own point. For yData 5, 4, 2, -1
     * the runs are false [p0, p1], true [p1, p2], false [p2, p3].
     */
    private void splitData() {
        mList.clear();
        ChartData data = new ChartData();
        data.yPoints.add(points.get(0));
        // Status is kept as the text "true" or "false", and the later code compares those strings.
        String str = java.lang.Boolean.toString((yData[0] <= maxValue && yData[0] >= minValue));
        if (str.equals("false") && points.size() > 1) {
            data.yPoints.add(points.get(1));
        }
        data.status = str;
        mList.add(data);

        for (int i = 1; i < yData.length; i++) {
            String curStatus = Boolean.toString((yData[i] <= maxValue && yData[i] >= minValue));
            if (mList.get(mList.size() - 1).status.equals(curStatus)) {
                mList.get(mList.size() - 1).yPoints.add(points.get(i));
                if (curStatus.equals("false") && i + 1 < points.size()) {
                    mList.get(mList.size() - 1).yPoints.add(points.get(i + 1));
                }
            } else {
                ChartData tempData = new ChartData();
                if (curStatus.equals("false")) {
                    if (i - 1 >= 0) {
                        tempData.yPoints.add(points.get(i - 1));
                    }
                    tempData.yPoints.add(points.get(i));
                    if (i + 1 < points.size()) {
                        tempData.yPoints.add(points.get(i + 1));
                    }
                } else {
                    tempData.yPoints.add(points.get(i));
                }
                tempData.status = curStatus;
                mList.add(tempData);
            }
        }
    }


    /**
     * Fills under each run: the path starts 5 px above the x axis at the run's first x, follows
     * its points and drops back at its last x. Every run's gradient goes from the highest point
     * (maxIndex) down to that bottom edge, so shading lines up across runs; only the colours
     * differ, blue tints for "true" runs and red tints for "false".
     */
    private void drawErrorBg(Canvas canvas) {
        for (int i = 0; i < mList.size(); i++) {
            List<Point> temp = mList.get(i).yPoints;
            bgPath.reset();
            bgPath.moveTo(temp.get(0).x, getHeight() - (AxisMarginBottom)-5);
            for (int j = 0; j < temp.size(); j++) {
                bgPath.lineTo(temp.get(j).x, temp.get(j).y);
            }
            bgPath.lineTo(temp.get(temp.size() - 1).x, getHeight() - (AxisMarginBottom)-5);
            LinearGradient linearGradient;
            if (mList.get(i).status.equals("true")) {
                linearGradient = new LinearGradient(points.get(maxIndex).x, points.get(maxIndex).y,
                        points.get(maxIndex).x, getHeight() - (AxisMarginBottom)-5, new int[]{bgColor, endColor},
                        null, Shader.TileMode.CLAMP);
            } else {
                linearGradient = new LinearGradient(points.get(maxIndex).x, points.get(maxIndex).y,
                        points.get(maxIndex).x, getHeight() - (AxisMarginBottom)-5, new int[]{errorStartColor, errorEndColor},
                        null, Shader.TileMode.CLAMP);
            }
            bgPaint.setShader(linearGradient);
            canvas.drawPath(bgPath, bgPaint);
        }
    }

    private void drawYAxis(Canvas canvas) {
        for (int i = 0; i < labelPoints.size(); i++) {
        }
    }

    /**
     * Draws each point as a 5 px circle, blue when in range and red otherwise, with its value
     * centred above it and the text baseline sitting the text height plus 5 px above the point.
     */
    private void drawErrorPoint(Canvas canvas) {
        for (int i = 0; i < points.size(); i++) {
            if (yData[i] <= maxValue && yData[i] >= minValue) {
                pointPaint.setColor(pointColor);
            } else {
                pointPaint.setColor(errorColor);
            }
            canvas.drawCircle(points.get(i).x, points.get(i).y, 5, pointPaint);

            // 表示 y 值， 半径为5的点均有值
            String str = yData[i] + "";
            Rect bounds = new Rect();
            labelPaint.getTextBounds(str, 0, str.length(), bounds);
            int textWidth = bounds.width();
            int textHeight = bounds.height();
            canvas.drawText(str, (float) (points.get(i).x - textWidth * 1.0 / 2), (points.get(i).y - textHeight - 5), labelPaint);
        }
    }

    /**
     * Strokes each run on its own and recolours linePaint per run; with the runs from splitData,
     * every segment touching an out-of-range point is red and the rest are blue.
     */
    private void drawErrorPath(Canvas canvas) {
        for (int i = 0; i < mList.size(); i++) {
            List<Point> temp = mList.get(i).yPoints;
            linePath.reset();
            linePath.moveTo(temp.get(0).x, temp.get(0).y);
            for (int j = 1; j < temp.size(); j++) {
                linePath.lineTo(temp.get(j).x, temp.get(j).y);
            }
            if (mList.get(i).status.equals("true")) {
                linePaint.setColor(pointColor);
            } else {
                linePaint.setColor(errorColor);
            }
            canvas.drawPath(linePath, linePaint);
        }
    }

    /**
     * The text's left end and baseline start at the view centre, drawn with nodataPaint's 28 px
     * size.
     */
    private void drawEmpty(Canvas mCanvas) {
        Rect mTxtRect = new Rect();
        labelPaint.getTextBounds(no_data, 0, no_data.length(), mTxtRect);
        int textH = mTxtRect.height();
        int textW = mTxtRect.width();
        mCanvas.drawText(no_data, getWidth() / 2, getHeight() / 2, nodataPaint);
    }


    /**
     * Stores the arrays as given and does not redraw; call refresh afterwards. yData should be
     * non-empty and at least as long as xData for drawLabel.
     */
    public void setData(String[] xAxis, Float[] yDataList) {
        xData = xAxis;
        yData = yDataList;
    }

    /**
     * Null or empty lists become null. A null xData or yData makes onDraw show the "No data" text.
     */
    public void setData(List<String> xAxis, List<Float> yDataList) {
        if (xAxis != null && xAxis.size() > 0) xData = xAxis.toArray(new String[xAxis.size()]);
        else xData = null;
        if (yDataList != null && yDataList.size() > 0)
            yData = yDataList.toArray(new Float[yDataList.size()]);
        else yData = null;
    }

    /**
     * This method is used to refresh page and data
     */
    public void refresh() {
        // Only invalidates, so onDraw reruns but onMeasure does not; a new data length changes the
        // width only after the next layout pass.
        invalidate();
    }

    private int dp2Px(int dp) {
        // Converts dp to pixels with the display density, truncating: 200 dp at density 2.0 is 400
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    //数组
    private Float[] getMinMax(Float[] values) {
        // Returns {min, max}, both starting from values[0]; it needs at least one element and no
        // null entries, since each comparison unboxes a Float.
        Float[] minMax = new Float[2];
        minMax[1] = values[0];
        minMax[0] = values[0];
        for (int i = 1; i < values.length; i++) {
            if (values[i] > minMax[1]) {
                minMax[1] = values[i];
            }
            if (values[i] < minMax[0]) {
                minMax[0] = values[i];
            }
        }
        return minMax;//返回一个数组
    }


}
