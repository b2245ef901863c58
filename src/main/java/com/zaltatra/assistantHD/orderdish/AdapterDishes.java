package com.zaltatra.assistantHD.orderdish;

/**
 * Placeholder so that the home page compiles: the ordering part brings the real dish list adapter.
 */
public class AdapterDishes {
}
