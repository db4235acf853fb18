/*
 * Native placement config with nothing beyond the base placement fields.
 */
package com.lorlatra.adsjh.config;

public class DAUNativeConfig extends DAUAdzBaseConfig {
}
