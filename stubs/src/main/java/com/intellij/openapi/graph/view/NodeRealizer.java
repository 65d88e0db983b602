package com.intellij.openapi.graph.view;

/** Host stand-in: where a node is placed. */
public class NodeRealizer {
  private double centerX;
  private double centerY;
  private double width;
  private double height;

  public double getCenterX() { return centerX; }

  public double getCenterY() { return centerY; }

  public double getWidth() { return width; }

  public double getHeight() { return height; }

  public void setCenter(double x, double y) {
    centerX = x;
    centerY = y;
  }

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }
}
