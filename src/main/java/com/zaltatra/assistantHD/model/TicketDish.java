package com.zaltatra.assistantHD.model;

/**
 * Placeholder so that the home page compiles: the ordering part brings the real dish of a ticket.
 */
public class TicketDish {
	private final long dishId;
	private final int price;
	private final int originalPrice;
	private final String dishName;
	private final String imagePath;

	public TicketDish(long dishId, int price, int originalPrice, String dishName, String imagePath) {
		this.dishId = dishId;
		this.price = price;
		this.originalPrice = originalPrice;
		this.dishName = dishName;
		this.imagePath = imagePath;
	}

	public long getDishId() {
		return dishId;
	}

	public String getExtId() {
		return null;
	}

	public int getPrice() {
		return price;
	}

	public int getOriginalPrice() {
		return originalPrice;
	}

	public String getOptions() {
		return null;
	}

	public long getPpId() {
		return 0;
	}

	public String getDishName() {
		return dishName;
	}

	public String getImagePath() {
		return imagePath;
	}

	public long getUserId() {
		return 0;
	}
}
