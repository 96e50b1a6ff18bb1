package com.cyralin.logoselector;

interface NvRAMAgent {
    byte[] readFile(int file_lid);
    int writeFile(int file_lid, in byte[] buff);
}
