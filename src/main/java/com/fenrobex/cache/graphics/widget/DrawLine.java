package com.fenrobex.cache.graphics.widget;

/**
 * A line (widget type 27) in the widget's text colour at opacity2, width pixels long across or
 * down.
 */
public class DrawLine extends Widget {

    public enum LineType {
        HORIZONTAL,
        VERTICAL
    }

    private final LineType lineType;

    public DrawLine(LineType lineType) {
        this.lineType = lineType;
        this.type = 27;
    }

    public LineType getLineType() {
        return lineType;
    }
}
