package unnamed;

/**
 * An item of a DataSource.
 */
public interface DataItem {
}
