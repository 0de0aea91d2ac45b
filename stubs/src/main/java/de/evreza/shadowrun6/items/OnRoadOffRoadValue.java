// Stand-in for the rules model's vehicle value with an on-road and an off-road part, printed "3/5".
package de.evreza.shadowrun6.items;

public class OnRoadOffRoadValue {

	private final int onRoad;
	private final int offRoad;

	public OnRoadOffRoadValue(int onRoad, int offRoad) {
		this.onRoad = onRoad;
		this.offRoad = offRoad;
	}

	public int getOnRoad() { return onRoad; }
	public int getOffRoad() { return offRoad; }

	@Override
	public String toString() {
		return onRoad + "/" + offRoad;
	}

}
