package unnamed;

/**
 * What a BasePresenter presents in its RecyclerView host.
 */
public interface Presenter {
}
