/*
 * Holds a list of Point records and one Total, both created up front; the fields are
 * package-private, and getPoints returns the same list typed as List.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;
import java.util.List;

public class PointResponse extends BaseResponse {
    ArrayList<Point> record = new ArrayList<>();
    Total total = new Total();

    public List<Point> getPoints() {
        return record;
    }

    public void setPoints(ArrayList<Point> points) {
        this.record = points;
    }

    public Total getTotal() {
        return total;
    }

    public void setTotal(Total total) {
        this.total = total;
    }
}
