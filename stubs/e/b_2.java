// Stand-in for an obfuscated name: kotlin.NoWhenBranchMatchedException (kotlin-stdlib).
package e;

import kotlin.NoWhenBranchMatchedException;

public class b_2 extends NoWhenBranchMatchedException {
}
