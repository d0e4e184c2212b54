package billing;

/** Test code only: makes the billing stand-in answer that the product is paid for. */
public final class Store {

	private Store() {
	}

	public static void pay(String productId) {
		InAppBilling.owned.add(productId);
	}
}
