// Stand-in for the AndEngine resolution policy type; nothing is measured or drawn.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
