/*
 * LabelProvider that also receives a pair of strings through onResultPair.
 */
package unnamed;

public interface TwoStringCallback extends LabelProvider {

    void onResultPair(String info, String encryptedData);
}
