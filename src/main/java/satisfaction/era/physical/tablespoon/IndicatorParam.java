package satisfaction.era.physical.tablespoon;

import java.io.Serializable;

/**
 * 技术指标的一个参数，同 {@link ConfrontOutside}
 */
public class IndicatorParam extends ConfrontOutside implements Serializable {
}
