/*
 * Function chosen by kind: 0 builds PatternsHolder special cases for a ChronoUnit, and any other
 * kind extracts the ChronoUnit key from a Map.Entry.
 */
package unnamed;

import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.function.Function;

import org.schabi.newpipe.extractor.timeago.PatternsHolder;

public final class TimeUnitMapper implements Function {
	public final int kind;

	public TimeUnitMapper(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object apply(Object input) {
		switch (kind) {
			case 0:
				return PatternsHolder.newSpecialCases((ChronoUnit) input);
		}
		return (ChronoUnit) ((Map.Entry) input).getKey();
	}
}
