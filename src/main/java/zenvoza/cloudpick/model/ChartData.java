/*
 * Holds a list of chart points and a status string.
 */
package zenvoza.cloudpick.model;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    public List<Point> yPoints;
    public String status;

    /**
     * Starts with an empty list and an empty status, so neither field is null after construction.
     */
    public ChartData() {

        this.yPoints = new ArrayList<>();
        this.status = "";
    }
}
