package unnamed;

/**
 * Something that carries a label (TitledItem adds a title to it).
 */
public interface LabelProvider {
}
