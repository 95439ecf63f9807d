/*
 * Value record of a configured URL, an origin string and the millisecond time they were checked;
 * equality and hashing cover all three fields.
 */
package unnamed;

public final class OriginCache {
   public final String configuredUrl;
   public final String origin;
   public final long checkedAtMs;

   /**
    * The timestamp comes first among the parameters, unlike the field order, so positional callers
    * must pass it first.
    */
   public OriginCache(long checkedAtMs, String configuredUrl, String origin) {
      this.configuredUrl = configuredUrl;
      this.origin = origin;
      this.checkedAtMs = checkedAtMs;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof OriginCache)) {
         return false;
      }
      OriginCache cache = (OriginCache) other;
      if (!ObjectUtil.areEqual(this.configuredUrl, cache.configuredUrl)) {
         return false;
      }
      if (!ObjectUtil.areEqual(this.origin, cache.origin)) {
         return false;
      }
      return this.checkedAtMs == cache.checkedAtMs;
   }

   @Override
   public final int hashCode() {
      // Combines the configuredUrl hash with origin through HashUtil.combine and then adds the
      // checkedAtMs hash, so equal instances hash equally.
      int combined = HashUtil.combine(this.configuredUrl.hashCode() * 31, 31, this.origin);
      return Long.hashCode(this.checkedAtMs) + combined;
   }

   @Override
   public final String toString() {
      return StringUtil.builderOf("OriginCache(configuredUrl=", this.configuredUrl, ", origin=", this.origin, ", checkedAtMs=").append(this.checkedAtMs).append(")").toString();
   }
}
