// Stand-in of the server jar's shaded copy of Commons Lang's StopWatch: the served one itself.
package org.bukkit.craftbukkit.libs.org.apache.commons.lang3.time;

public class StopWatch extends org.apache.commons.lang3.time.StopWatch {
}
