/*
 * Guava Predicate whose test is chosen by kind: 0 tests that a ClassInfo is top-level, 1 matches a
 * name string with ClassNameRules, and any other kind tests that a Class is an interface.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.reflect.ClassPath;

public final class ClassFilter implements Predicate {
	public final int kind;

	public ClassFilter(int kind) {
		this.kind = kind;
	}

	@Override
	public final boolean apply(Object input) {
		switch (kind) {
			case 0:
				return ((ClassPath.ClassInfo) input).isTopLevel();
			case 1:
				return ClassNameRules.matches((String) input);
		}
		return ((Class) input).isInterface();
	}
}
