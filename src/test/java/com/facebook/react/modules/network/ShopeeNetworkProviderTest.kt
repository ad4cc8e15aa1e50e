package com.facebook.react.modules.network

import com.dalveren.arch.network.NetworkService
import okhttp3.OkHttpClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ShopeeNetworkProviderTest {

    private class Factory(private val service: NetworkService?) : ShopeeNetworkFactory {
        override fun shouldUseShopeeNetwork() = true
        override fun getNetworkDataSource() = service
        override fun setNetworkDataSource(networkService: NetworkService) {}
    }

    private class Service(val client: OkHttpClient) : NetworkService {
        override fun getOkHttpClient() = client
    }

    @Test
    fun reactNetworkingUsesTheFirstDataSourceTheFactoryGives() {
        assertFalse(ShopeeNetworkProvider.shouldUseShopeeNetwork())
        assertNull(ShopeeNetworkProvider.getOkHttpClient())

        // a factory without a source yet leaves nothing cached
        ShopeeNetworkProvider.setShopeeNetworkFactory(Factory(null))
        assertNull(ShopeeNetworkProvider.getOkHttpClient())

        val first = OkHttpClient()
        ShopeeNetworkProvider.setShopeeNetworkFactory(Factory(Service(first)))
        assertTrue(ShopeeNetworkProvider.shouldUseShopeeNetwork())
        assertSame(first, ShopeeNetworkProvider.getOkHttpClient())

        // a later factory does not replace the cached source
        ShopeeNetworkProvider.setShopeeNetworkFactory(Factory(Service(OkHttpClient())))
        assertSame(first, ShopeeNetworkProvider.getOkHttpClient())
    }
}
