/*
 * Builds four providers and registers them with ProviderRegistry in a fixed order, then runs the
 * registry's init once. Both methods lock on the class, so concurrent callers cannot interleave.
 * The initialized flag is set only after the registry's init returns. If that call throws, the
 * flag stays false and the next init call repeats the whole sequence.
 */
package unnamed;

import android.content.Context;

public class AdSdkInitializer {
    public static ProviderRegistry.Provider firstProvider;
    public static ProviderRegistry.Provider secondProvider;
    public static ProviderRegistry.Provider thirdProvider;
    public static ProviderRegistry.Provider fourthProvider;
    public static boolean initialized = false;

    /**
     * 创建提供者
     * 
     * @param context 上下文
     */
    public static synchronized void initProviders(Context context) {
        // Each call replaces all four fields with new instances. Calling this alone does not
        // register them.
        firstProvider = new IndexedProvider(1);
        thirdProvider = new ProviderGroup.Entry();
        secondProvider = new ProviderBundle.Entry();
        fourthProvider = new IndexedProvider(2);
    }

    /**
     * 创建并注册所有提供者，然后初始化
     * 
     * @param context 上下文
     */
    public static synchronized void init(Context context) {
        // 如果已经初始化过，则不需要重复初始化
        if (initialized) {
            return;
        }
        
        // 创建提供者
        initProviders(context);
        
        // 注册所有提供者
        ProviderRegistry.getInstance().clear();
        // Registration order is first, third, second, fourth, which differs from the field order.
        // The registry is cleared just before, so a repeated pass never adds duplicates.
        ProviderRegistry.getInstance().register(firstProvider);
        ProviderRegistry.getInstance().register(thirdProvider);
        ProviderRegistry.getInstance().register(secondProvider);
        ProviderRegistry.getInstance().register(fourthProvider);
        
        ProviderRegistry.getInstance().init(context);
        
        // 标记已完成初始化
        initialized = true;
    }
}
