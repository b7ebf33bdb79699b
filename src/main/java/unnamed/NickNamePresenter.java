/*
 * Routes the reply of the nickname request to the view's showNickNameData without changing it.
 */
package unnamed;

/**
 * Saves a new nickname {authorization, nick_name}; the decrypted reply goes to showNickNameData.
 */
public class NickNamePresenter extends ReplyRequest<NickNameView> {

    @Override
    protected void deliver(NickNameView view, String json) {
        view.showNickNameData(json);
    }
}
