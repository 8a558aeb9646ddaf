/*
 * Stand-in for the Play in-app billing helper (a billing service, not rebuilt here): the items
 * owned when the inventory was read.
 */
package com.belvano.platformMaker.util;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
	private final Set<String> skus;

	Inventory(Set<String> skus) {
		this.skus = new HashSet<String>(skus);
	}

	public boolean hasPurchase(String sku) {
		return skus.contains(sku);
	}
}
