package unnamed;

/**
 * Stand-in for the AppUpdate library's button listener (renamed): 0 for 升级, 1 for 取消.
 */
public interface UpdateButtonListener {
    int UPGRADE = 0;
    int CANCEL = 1;

    void onButtonClick(int id);
}
