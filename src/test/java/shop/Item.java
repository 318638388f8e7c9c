package shop;

/** Context classes of the test connectors. */
public class Item {
}

/**
 * Start class of the strategy "from shop.Order to shop.Item" in the connector tests.
 */
class Order {
}
