/*
 * Reduces an image's colours to a 256-entry palette by training 256 neurons on sampled pixels,
 * each read as three bytes taken as blue, green and red. Each neuron in network holds blue, green
 * and red scaled to value times 16, plus a slot later filled with its colour index. quantize fixes
 * the order of the steps. learn trains with findBestNeuron, alterSingle and alterNeighbors, unbias
 * scales back to 0..255, buildNetIndex sorts by green and fills netIndex, and buildColorMap emits
 * the palette. searchNearest relies on that sort and on netIndex, so it is only meaningful after
 * quantize.
 */
package unnamed;

public class NeuQuantizer {
    public int alphadec;
    public int byteLength;
    public int[] netIndex = new int[256];
    public int[][] network;
    public int[] bias = new int[256];
    public int[] freq = new int[256];
    public byte[] pixels;
    /**
     * Holds the neighbour pull weights, indexed by distance from the winning neuron; its 32
     * entries fit the largest radius, 2048 >> 6 = 32.
     */
    public int radPower[] = new int[32];
    public int sampleFactor;

    public NeuQuantizer(byte[] pixels, int byteLength, int sampleFactor) {
        this.pixels = pixels;
        this.byteLength = byteLength;
        this.sampleFactor = sampleFactor;
        this.network = new int[256][];
        for (int i = 0; i < 256; i++) {
            this.network[i] = new int[4];
            int[] p = this.network[i];
            this.freq[i] = 256;
            this.bias[i] = 0;
            // Neuron i starts on the grey line at (i << 12) / 256 = 16i, e.g. 255 starts at 4080,
            // which unbias later turns back into 255; slot 3 stays 0 until unbias.
            p[2] = (i << 12) / 256;
            p[1] = p[2];
            p[0] = p[1];
        }
    }

    /**
     * Pulls the neurons on both sides of i, up to rad-1 steps away, toward the colour by
     * radPower[m] / 262144 of each difference, where m is the distance. Clamping lo to -1 and hi
     * to 256 keeps j and k inside 0..255. With alpha 1024 and rad 32, the neighbour one step away
     * gets radPower[1] = 1024 * 255 = 261120, nearly the whole difference, and the weight falls
     * off quadratically with m.
     */
    public void alterNeighbors(int rad, int i, int b, int g, int r) {
        int lo = i - rad;
        if (lo < -1) {
            lo = -1;
        }
        int hi = i + rad;
        if (hi > 256) {
            hi = 256;
        }
        int j = i + 1;
        int k = i - 1;
        int m = 1;
        while (j < hi || k > lo) {
            int n = this.radPower[m];
            m++;
            if (j < hi) {
                int[] p = this.network[j];
                j++;
                try {
                    p[0] = p[0] - (((p[0] - b) * n) / 262144);
                    p[1] = p[1] - (((p[1] - g) * n) / 262144);
                    p[2] = p[2] - (((p[2] - r) * n) / 262144);
                } catch (Exception e) {
                }
            }
            if (k > lo) {
                int[] p = this.network[k];
                k--;
                try {
                    p[0] = p[0] - (((p[0] - b) * n) / 262144);
                    p[1] = p[1] - (((p[1] - g) * n) / 262144);
                    p[2] = p[2] - ((n * (p[2] - r)) / 262144);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Moves neuron i toward the colour by alpha/1024 of each difference; e.g. blue 1600, target
     * 2000 and alpha 512 give 1600 + 200 = 1800.
     */
    public void alterSingle(int alpha, int i, int b, int g, int r) {
        int[] p = this.network[i];
        p[0] = p[0] - (((p[0] - b) * alpha) / 1024);
        p[1] = p[1] - (((p[1] - g) * alpha) / 1024);
        p[2] = p[2] - ((alpha * (p[2] - r)) / 1024);
    }

    public byte[] buildColorMap() {
        byte[] map = new byte[768];
        int[] index = new int[256];
        // After buildNetIndex sorts the neurons, slot 3 still holds each one's original position.
        // This step inverts that, so palette entry k comes from the neuron that started at k,
        // three bytes per entry in blue, green, red order.
        for (int i = 0; i < 256; i++) {
            index[this.network[i][3]] = i;
        }
        int k = 0;
        for (int i = 0; i < 256; i++) {
            int j = index[i];
            int k2 = k + 1;
            map[k] = (byte) this.network[j][0];
            int k3 = k2 + 1;
            map[k2] = (byte) this.network[j][1];
            k = k3 + 1;
            map[k3] = (byte) this.network[j][2];
        }
        return map;
    }

    /**
     * Finds two winners by L1 distance. The plain nearest gets its frequency raised by 64 and its
     * bias lowered by 65536, a penalty of 65536 >> 12 = 16 later. The nearest after subtracting
     * bias >> 12 is the one returned. Every neuron's frequency also decays by freq >> 10, with
     * that amount moved into its bias, so neurons that rarely win are favoured later; at the
     * starting frequency of 256 the decay is 0.
     */
    public int findBestNeuron(int b, int g, int r) {
        int bestd = Integer.MAX_VALUE;
        int bestd2 = Integer.MAX_VALUE;
        int bestPos = -1;
        int bestBiasPos = -1;
        for (int i = 0; i < 256; i++) {
            int[] p = this.network[i];
            int dist = Math.abs(p[0] - b) + Math.abs(p[1] - g) + Math.abs(p[2] - r);
            if (dist < bestd) {
                bestd = dist;
                bestPos = i;
            }
            int dist2 = dist - (this.bias[i] >> 12);
            if (dist2 < bestd2) {
                bestd2 = dist2;
                bestBiasPos = i;
            }
            int betaFreq = this.freq[i] >> 10;
            this.freq[i] = this.freq[i] - betaFreq;
            this.bias[i] = this.bias[i] + (betaFreq << 10);
        }
        this.freq[bestPos] = this.freq[bestPos] + 64;
        this.bias[bestPos] = this.bias[bestPos] - 65536;
        return bestBiasPos;
    }

    /**
     * Selection-sorts the neurons by green (slot 1), swapping all four slots together, then
     * records in netIndex a start position for each green value. That position is the midpoint of
     * the neurons sharing that green or, for greens with no neuron, the first position with a
     * larger green. E.g. greens of 40 at positions 10..13 give netIndex[40] = (10 + 14) >> 1 = 12.
     */
    public void buildNetIndex() {
        int previousCol = 0;
        int startPos = 0;
        for (int i = 0; i < 256; i++) {
            int[] p = this.network[i];
            int smallPos = i;
            int smallVal = p[1];
            for (int j = i + 1; j < 256; j++) {
                int[] q = this.network[j];
                if (q[1] < smallVal) {
                    smallPos = j;
                    smallVal = q[1];
                }
            }
            int[] q = this.network[smallPos];
            if (i != smallPos) {
                int swap = q[0];
                q[0] = p[0];
                p[0] = swap;
                int swap2 = q[1];
                q[1] = p[1];
                p[1] = swap2;
                int swap3 = q[2];
                q[2] = p[2];
                p[2] = swap3;
                int swap4 = q[3];
                q[3] = p[3];
                p[3] = swap4;
            }
            if (smallVal != previousCol) {
                this.netIndex[previousCol] = (startPos + i) >> 1;
                for (int j = previousCol + 1; j < smallVal; j++) {
                    this.netIndex[j] = i;
                }
                previousCol = smallVal;
                startPos = i;
            }
        }
        // Closes the last run of equal greens and points every higher green at the last neuron.
        this.netIndex[previousCol] = (startPos + 255) >> 1;
        for (int j = previousCol + 1; j < 256; j++) {
            this.netIndex[j] = 255;
        }
    }

    public void learn() {
        int i, j, b, g, r;
        int radius, rad, alpha, step, delta, samplePixels;
        byte[] p;
        int pix, lim;

        // Small inputs are sampled in full: sampleFactor becomes 1 and the step below becomes 3,
        // one pixel at a time.
        if (this.byteLength < 1509) {
            this.sampleFactor = 1;
        }
        // E.g. a sampleFactor of 10 gives an alphadec of 33, so alpha loses 1/33 at each decay.
        this.alphadec = 30 + ((this.sampleFactor - 1) / 3);
        p = this.pixels;
        pix = 0;
        lim = this.byteLength;
        // With 300000 bytes and a sampleFactor of 10, training uses 10000 pixels and decays after
        // every delta = 100 of them.
        samplePixels = this.byteLength / (3 * this.sampleFactor);
        delta = samplePixels / 100;
        alpha = 1024;
        radius = 2048;

        // Training starts with 2048 >> 6 = 32 neighbours; a radius of 1 or less turns neighbour
        // updates off.
        rad = radius >> 6;
        if (rad <= 1) {
            rad = 0;
        }
        for (i = 0; i < rad; i++) {
            this.radPower[i] = alpha * (((rad * rad - i * i) * 256) / (rad * rad));
        }

        // step through the pixels by three times a prime the length is not a multiple of
        if (this.byteLength < 1509) {
            step = 3;
        } else if (this.byteLength % 499 != 0) {
            step = 3 * 499;
        } else {
            if (this.byteLength % 491 != 0) {
                step = 3 * 491;
            } else {
                if (this.byteLength % 487 != 0) {
                    step = 3 * 487;
                } else {
                    step = 3 * 503;
                }
            }
        }

        i = 0;
        while (i < samplePixels) {
            // Shifting by 4 puts each byte on the network's scale of value times 16.
            b = (p[pix + 0] & 0xff) << 4;
            g = (p[pix + 1] & 0xff) << 4;
            r = (p[pix + 2] & 0xff) << 4;
            j = findBestNeuron(b, g, r);

            alterSingle(alpha, j, b, g, r);
            if (rad != 0) {
                alterNeighbors(rad, j, b, g, r);   // alter neighbours
            }

            pix += step;
            // pix wraps back by the full length, so sampling continues from a new offset instead
            // of reading past the array.
            if (pix >= lim) {
                pix -= this.byteLength;
            }

            i++;
            // Fewer than 100 samples make delta 0; forcing it to 1 avoids a modulo by zero and
            // decays after every sample.
            if (delta == 0) {
                delta = 1;
            }
            if (i % delta == 0) {
                alpha -= alpha / this.alphadec;
                // radius loses 1/30 each time, so rad shrinks from 32 and becomes 0 once radius >>
                // 6 is 1 or less.
                radius -= radius / 30;
                rad = radius >> 6;
                if (rad <= 1) {
                    rad = 0;
                }
                for (j = 0; j < rad; j++) {
                    this.radPower[j] = alpha * (((rad * rad - j * j) * 256) / (rad * rad));
                }
            }
        }
    }

    // Search for BGR values 0..255 (after net is unbiased) and return colour index
    public int searchNearest(int b, int g, int r) {
        // Closest distance found so far and its colour index
        int closest = 1000;
        int best = -1;

        // Start at the index for this green value and search in both directions
        int i = this.netIndex[g];
        int j = i - 1;

        // Because network is sorted by green, a direction stops as soon as its green difference
        // alone reaches the closest distance. closest starts at 1000, above the largest distance 3
        // * 255 = 765 between values in 0..255, so for such values some neuron is always taken.
        while ((i < 256) || (j >= 0)) {
            if (i < 256) { // search upward from the start index
                int[] p = this.network[i];
                int dist = p[1] - g;
                if (dist >= closest) {
                    i = 256;
                } else {
                    i++;
                    if (dist < 0) {
                        dist = -dist;
                    }
                    // Blue is added before red is computed, so a candidate already past closest
                    // skips the red term.
                    int a = p[0] - b;
                    if (a < 0) {
                        a = -a;
                    }
                    dist += a;
                    if (dist < closest) {
                        a = p[2] - r;
                        if (a < 0) {
                            a = -a;
                        }
                        dist += a;
                        if (dist < closest) {
                            closest = dist;
                            // best takes slot 3, the original colour index, so it matches the
                            // palette position that buildColorMap produces.
                            best = p[3];
                        }
                    }
                }
            }
            if (j >= 0) { // search downward from the start index
                int[] p = this.network[j];
                int dist = g - p[1];
                if (dist >= closest) {
                    j = -1;
                } else {
                    j--;
                    if (dist < 0) {
                        dist = -dist;
                    }
                    int a = p[0] - b;
                    if (a < 0) {
                        a = -a;
                    }
                    dist += a;
                    if (dist < closest) {
                        a = p[2] - r;
                        if (a < 0) {
                            a = -a;
                        }
                        dist += a;
                        if (dist < closest) {
                            closest = dist;
                            best = p[3];
                        }
                    }
                }
            }
        }
        return (best);
    }

    // Train the network and return the 256-entry colour map, three bytes per entry
    public byte[] quantize() {
        // unbias must come before buildNetIndex, because the index is sorted and keyed on the
        // 0..255 green values.
        learn();
        unbias();
        buildNetIndex();
        return (buildColorMap());
    }

    public void unbias() {
        // Unbias network to give byte values 0..255 and record position i (colour index)
        // to prepare color map for quick lookups.
        for (int i = 0; i < 256; i++) {
            // E.g. 4080 >> 4 = 255.
            this.network[i][0] >>= 4;
            this.network[i][1] >>= 4;
            this.network[i][2] >>= 4;
            this.network[i][3] = i; // record extract color index
        }
    }

}
