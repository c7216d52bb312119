package org.elteria.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

/** Reads a plugin.properties file held in memory; unreadable content gives empty properties. */
final class PropertiesParser {
	static Properties parse(byte[] content) {
		Properties props = new Properties();
		try {
			props.load(new ByteArrayInputStream(content));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return props;
	}
}
