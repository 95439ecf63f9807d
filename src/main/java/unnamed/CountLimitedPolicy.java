/*
 * Policy that ends after a fixed number of checks, read from the COUNT option, and ignores time.
 */
package unnamed;

public final class CountLimitedPolicy extends CountPolicy {

    public final int limit;

    public int count = 0;

    public CountLimitedPolicy(ConfigHolder args, Policy policy){
        super(policy);

        limit = (int) args.options.get(PolicyOption.COUNT);
    }
    @Override
    public void onSample(long time) {
        // Nothing to do here
    }

    @Override
    public boolean isLimitReached(long time) {
        // Each call counts itself first, so with limit 3 the fourth call is the first to return
        // true.
        count += 1;

        return count > limit;
    }
}
