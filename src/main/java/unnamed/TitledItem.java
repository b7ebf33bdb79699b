/*
 * LabelProvider that also exposes a title string.
 */
package unnamed;

// 有标题
public interface TitledItem extends LabelProvider {
    String getTitle();
}
