/*
 * Adds a rounded corner as a quarter arc from 180 to 270 degrees, whose radius is the product of
 * the two arguments, inside a square of twice that radius anchored at the origin.
 */
package unnamed;

public final class ArcPathBuilder extends Checks {
    @Override // unnamed.Checks
    public final void applyCorner(PathContainer pathContainer, float f, float f2) {
        float f3 = f2 * f;
        pathContainer.addArc(f3, 180.0f, 90.0f);
        float f4 = f3 * 2.0f;
        ArcShape arcShape = new ArcShape(0.0f, 0.0f, f4, f4);
        arcShape.startAngle = 180.0f;
        arcShape.sweepAngle = 90.0f;
        pathContainer.shapes.add(arcShape);
        ArcPathOp arcPathOp = new ArcPathOp(arcShape);
        pathContainer.setStartAngle(180.0f);
        pathContainer.operations.add(arcPathOp);
        pathContainer.currentAngle = 270.0f;
        float f7 = (0.0f + f4) * 0.5f;
        float f10 = (f4 - 0.0f) / 2.0f;
        // With a radius of 5, the box spans 0 to 10 and its centre is (5,5), so the end point is
        // (5,0), the top of the arc.
        pathContainer.endX = ((float) Math.cos(Math.toRadians(270.0d))) * f10 + f7;
        pathContainer.endY = f10 * ((float) Math.sin(Math.toRadians(270.0d))) + f7;
    }
}
