/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package com.nordevik.lottery.engin;

public interface GetOpenTrendEngin {
}
