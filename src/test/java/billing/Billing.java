package billing;

/** A bean with the hooks Total and Other, as the aspect compiler would leave them. */
public class Billing {
}

/**
 * Package-private, yet found by name as billing.Billing_Total, since that lookup does not check
 * access.
 */
class Billing_Total {
}

class Billing_Other {
}
