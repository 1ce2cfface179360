/** A point of the race's play area: where a touch target sits. */
public final class Point
{
	/**
	 * Plain mutable fields: nothing checks or bounds the coordinates.
	 */
	public int x;
	public int y;
}
