/*
 * Offers a lazily created shared instance that holds two strings, plus static switches that decide
 * whether cleaning is in effect. isEnabled combines the enabled flag with isBlocked, which asks
 * the interceptor if one is set and otherwise falls back to blockedByDefault.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class TextCleaner {
    /**
     * \s* already matches any run of whitespace, tabs and line breaks included, so replaceAll
     * removes every whitespace character. The empty matches it also finds are replaced with
     * nothing.
     */
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s*|\t|\r|\n");
    /**
     * 是否生效,默认为true
     */
    public static boolean enabled = true;
    /**
     * 未设置拦截器时是否视为被拦截
     */
    public static boolean blockedByDefault = false;
    public static volatile TextCleaner instance = null;
    /**
     * 拦截器,决定当前是否被拦截
     */
    public static Interceptor interceptor;

    public  String content;
    public  String title;


    /**
     * Double-checked locking on the volatile field creates the instance only once, even when
     * threads race. The constructor is public, so other instances can still be made.
     */
    public static TextCleaner getInstance() {
        if (instance == null) {
            synchronized (TextCleaner.class) {
                if (instance == null) {
                    instance = new TextCleaner();
                }
            }
        }
        return instance;
    }

    public TextCleaner() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Returns the content field, or an empty string when content is null or empty.
     */
    public  String getTitle() {
        if (TextUtils.isEmpty(this.content)) {
            return "";
        }
        return this.content;
    }

    /**
     * Works on the title field. For example, a b, then a newline, then c becomes abc before
     * TextFormatter.format runs.
     */
    public  String getContent() {
        if (TextUtils.isEmpty(this.title)) {
            return "";
        }
        //去掉所有空白字符后再格式化
        String content = WHITESPACE_PATTERN.matcher(this.title).replaceAll("");
        return TextFormatter.format(content);
    }

    public boolean isEnabled() {
        return isEnabled(true);
    }

    public final boolean isBlocked(){
        if(interceptor != null){
            return interceptor.isIntercepted();
        }
        return blockedByDefault;
    }

    /**
     * Passing false ignores both the interceptor and blockedByDefault.
     */
    public boolean isEnabled(boolean verifyInterceptor) {
        if (verifyInterceptor) {
            //enabled为true,且没有被拦截
            return enabled && ! isBlocked();
        }
        return enabled;
    }


    /**
     * The interceptor is static, so setting it through any instance changes it for every caller.
     */
    public void setInterceptor(Interceptor interceptor) {
        TextCleaner.interceptor = interceptor;
    }
}
